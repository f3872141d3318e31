/*
 * Robolectric tests for Start_Activity2: Go with the storage permission granted or denied, More,
 * Rate and Share, and the ads shown for each ads status. open stores the status before building
 * the activity, because the activity picks its ads during setup. go clicks Go, drops the activity
 * started for the permission request, and feeds the chosen result straight to
 * onRequestPermissionsResult. The More test switches server.url to a second stub server and
 * restores the shared one at the end.
 */
package com.player.video;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.player.video.Ads.MyApplication;
import com.videoplayer.xvideoplayer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** The start screen's Go, More, Rate and Share and its ads per status. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    Application app = RuntimeEnvironment.getApplication();
    AppPrefs prefs = new AppPrefs(app);
    Start_Activity2 start;

    ShadowActivity open(int status) {
        prefs.setAdsStatus(status);
        start = Robolectric.buildActivity(Start_Activity2.class).setup().get();
        // Runs the ad loads and other work that setup posted before the views are read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(start);
    }

    String text(int id) {
        return ((TextView) start.findViewById(id)).getText().toString();
    }

    void go(boolean allow) {
        start.findViewById(R.id.layout_go).performClick();
        // Go must ask for storage with request code 111 before it moves on.
        assertEquals(111, shadowOf(start).getLastRequestedPermission().requestCode);
        // Takes away the permission request's own activity, so the next one read is what follows
        // the result.
        shadowOf(start).getNextStartedActivity();
        if (allow) {
            // Granting first means a later check of the permission agrees with the result passed
            // in.
            shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        }
        start.onRequestPermissionsResult(111, new String[]{WRITE_EXTERNAL_STORAGE},
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void status0ShowsGoogleAdsAndGoRunsTheInterstitialThenOpensTheMainScreen() {
        prefs.putString(AppPrefs.GL_NATIVE_KEY, "native-1");
        prefs.putString(AppPrefs.BANNER_KEY, "banner-1");
        prefs.putString(AppPrefs.INTERSTITIAL_KEY, "inter-1");
        // The key is stored before the load, so an interstitial is ready when Go is pressed.
        InterstitialAdManager2.getInstance().loadAd(app);
        ShadowActivity shadow = open(0);
        // Status 0 fills the native headline with the stored key's text, puts an AdManagerAdView
        // in the banner container and hides the promo card.
        assertEquals("native-1", text(R.id.ad_headline));
        assertEquals(VISIBLE, start.findViewById(R.id.my_template).getVisibility());
        assertTrue(((ViewGroup) start.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdManagerAdView);
        assertEquals(GONE, start.findViewById(R.id.qureka_card_native).getVisibility());

        go(true);
        assertNull("the interstitial shows first", shadow.getNextStartedActivity());
        // After two seconds of looper time the interstitial has run and the main screen opens.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity2.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeniedPermissionShowsTheToast() {
        ShadowActivity shadow = open(0);
        go(false);
        // A denial starts nothing and only shows the toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to read or write"));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void status1ShowsThePromoAndGoPassesThroughTheSecondaryPage() {
        List<AdItem> adItems = MyApplication.getInstance().getAdItems();
        // The application loads three promo items from the server; the wait lets that finish
        // before the screen is built.
        assertTrue(TestHost.waitFor(() -> adItems.size() == 3));
        Splash.primaryUrl = "https://example.com/p";
        Splash.secondaryUrl = "https://example.com/s";
        ShadowActivity shadow = open(1);
        // Status 1 hides this banner container and shows one of the three promo titles.
        assertEquals(GONE, start.findViewById(R.id.qureka_banner_container).getVisibility());
        assertTrue(List.of("Quiz Time", "Word Puzzle", "Daily Trivia").contains(text(R.id.primary)));
        start.findViewById(R.id.img_qureka_gif).performClick();
        // Tapping the promo image opens primaryUrl.
        assertEquals("https://example.com/p", shadow.getNextStartedActivity().getDataString());

        go(true);
        Intent tab = shadow.getNextStartedActivity();
        assertEquals("https://example.com/s", tab.getDataString());
        // Go opens the secondary page in the browser package the intent names, and the canceled
        // result leads on to the main screen.
        assertEquals("com.android.chrome", tab.getPackage());
        shadow.receiveResult(tab, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity2.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void moreListsTheServersAppsAndATapOpensOneOrAnEmptyListCloses() throws Exception {
        prefs.putString(AppPrefs.MORE_APP_ID_KEY, "101");
        ShadowActivity shadow = open(0);
        start.findViewById(R.id.layout_more).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.more_app);
        // App id 101 makes the dialog list the server's three apps; the second one is read.
        assertTrue(TestHost.waitFor(() -> list.getChildCount() == 3));
        TextView name = list.getChildAt(1).findViewById(R.id.moreApp_name2);
        assertEquals("Unit Converter", name.getText().toString());
        name.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.units", shadow.getNextStartedActivity().getDataString());
        // no app on the device opens the link
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        name.performClick();
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        File dir = Files.createTempDirectory("moreapps").toFile();
        // A more-apps file with an empty data array for app id 102 makes the dialog close at once
        // and show a toast.
        Files.writeString(new File(dir, "more_apps_102.json").toPath(), "{\"status\":\"1\",\"message\":\"\",\"APP_IMAGE\":\"\",\"data\":[]}");
        StubServer empty = new StubServer(dir);
        System.setProperty("server.url", empty.start());
        prefs.putString(AppPrefs.MORE_APP_ID_KEY, "102");
        start.findViewById(R.id.layout_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.waitFor(() -> !dialog.isShowing()));
        assertEquals("No More App Found !!", ShadowToast.getTextOfLatestToast());
        empty.stop();
        // Stops the second server and points the app back at the shared one.
        TestHost.server();
    }

    @Test
    public void rateOpensTheAppPageAndShareOffersTheInstallLink() {
        ShadowActivity shadow = open(0);
        start.findViewById(R.id.layout_rate).performClick();
        // Rate opens the app page url.
        assertEquals("https://appinfo.example/app-page.html", shadow.getNextStartedActivity().getDataString());
        start.findViewById(R.id.layout_share).performClick();
        // Share starts a chooser; the send intent inside it carries the store link for this
        // package.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.videoplayer.xvideoplayer"));
    }
}
