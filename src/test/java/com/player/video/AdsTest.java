/*
 * AdsTest runs Robolectric tests of the interstitial managers, the app-open manager, TemplateView
 * and the exit dialog. Each class shares one stub server from TestHost.server(), and each test
 * gets a fresh activity and prefs. Ad loads and dismissals complete only as idle advances the
 * paused main looper, so every step that triggers one is followed by an idle. The closed counter
 * records how many times a manager or dialog handed control back to its caller.
 */
package com.player.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.player.video.Ads.AppOpenSplashManager;
import com.player.video.Ads.MyApplication;
import com.player.video.ImageEditor.ExitAdDialog;
import com.videoplayer.xvideoplayer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The interstitial managers, the app-open ad and the editor's exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @BeforeClass
    public static void startServer() {
        // Runs once per class, before any activity makes a request.
        TestHost.server();
    }

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AppPrefs prefs = new AppPrefs(activity);
    /**
     * A one-element array lets the callback lambdas increment a counter they can only capture as
     * effectively final.
     */
    int[] closed = {0};

    static void idle(int seconds) {
        // Advances the main looper's virtual clock by the given seconds, running every task posted
        // or delayed within that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void googleInterstitialCallsBackAtOnceWithoutAnAdElseAfterDismissalAndPreloads() {
        InterstitialAdManager2 manager = new InterstitialAdManager2();
        // With an empty unit id no ad loads, so showAd calls back at once.
        prefs.putString(AppPrefs.INTERSTITIAL_KEY, "");
        manager.loadAd(activity);
        idle(1);
        manager.showAd(activity, () -> closed[0]++);
        assertEquals(1, closed[0]);

        prefs.putString(AppPrefs.INTERSTITIAL_KEY, "inter-1");
        manager.loadAd(activity);
        idle(1);
        manager.showAd(activity, () -> closed[0]++);
        // With an ad loaded, showAd shows it and holds the callback until the ad is dismissed.
        assertEquals("waits for the ad", 1, closed[0]);
        idle(2);
        assertEquals(2, closed[0]);
        // A third show that does not call back at once proves a new ad was loaded after the
        // previous one was dismissed.
        manager.showAd(activity, () -> closed[0]++);
        assertEquals("the next ad was preloaded", 2, closed[0]);
    }

    @Test
    public void facebookInterstitialRetriesOneFailedLoadAndCountsShows() {
        prefs.putString(AppPrefs.FB_INTERSTITIAL_KEY, "");
        InterstitialAdManager manager = new InterstitialAdManager();
        manager.init(activity);
        idle(1);
        List<String> loads = new ArrayList<>();
        // The manager's log lines under "interstitialAd" record each load attempt. The expected
        // pair shows one failed load, then one retry, then no more attempts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("interstitialAd")) {
            loads.add(item.msg);
        }
        assertEquals(List.of("false one time load", "true no more load"), loads);
        // No ad is available, so showAd returns control immediately.
        manager.showAd(activity, () -> closed[0]++);
        assertEquals(1, closed[0]);

        prefs.putString(AppPrefs.FB_INTERSTITIAL_KEY, "fb-inter-1");
        manager.init(activity);
        idle(1);
        manager.showAd(activity, () -> closed[0]++);
        idle(2);
        assertEquals(2, closed[0]);
        // Only the show that displayed an ad was counted; the empty-id call above did not add to
        // the count.
        assertEquals(1, prefs.getInterstitialAdCount());
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheForegroundAndPreloadsTheNext() {
        // The ad is held in a static field, so it is cleared first to keep one from another test
        // from leaking in.
        AppOpenSplashManager.appOpenAd = null;
        AppOpenSplashManager manager = new AppOpenSplashManager((MyApplication) RuntimeEnvironment.getApplication(), () -> closed[0]++);
        // A started activity gives the manager a foreground activity to show the ad on.
        Robolectric.buildActivity(Activity.class).setup();
        manager.loadAd("open-1");
        idle(1);
        AppOpenAd first = AppOpenSplashManager.appOpenAd;
        assertNotNull(first);
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Moving the process to the background must not consume the loaded ad.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        idle(1);
        assertSame("not shown in the background", first, AppOpenSplashManager.appOpenAd);
        // Coming back to the foreground shows the ad, and the manager replaces it with a newly
        // loaded one.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle(1);
        assertNotNull(AppOpenSplashManager.appOpenAd);
        assertNotSame(first, AppOpenSplashManager.appOpenAd);
        assertEquals("no callback unless one is pending", 0, closed[0]);

        // an ad shown before cannot show again: the waiting caller goes on and the next ad loads
        AppOpenSplashManager.appOpenAd = first;
        // Same flag Splash sets: only with it set does the manager run the completion callback.
        manager.pendingCallback = true;
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle(1);
        assertEquals(1, closed[0]);
        assertNotNull(AppOpenSplashManager.appOpenAd);
        assertNotSame(first, AppOpenSplashManager.appOpenAd);
    }

    static NativeAd nativeAd(String headline, String body, String callToAction) {
        // A stub that returns the three given texts, which are all TemplateView reads.
        return new NativeAd() {
            public String getHeadline() {
                return headline;
            }

            public String getBody() {
                return body;
            }

            public String getCallToAction() {
                return callToAction;
            }
        };
    }

    @Test
    public void templateViewShowsTheNativeAdsTextsAndHidesAMissingOne() {
        TemplateView template = new TemplateView(activity, null);
        template.setNativeAd(nativeAd("Chess", "Play a game", "Install"));
        TextView body = template.findViewById(R.id.ad_body);
        assertEquals("Chess", ((TextView) template.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Play a game", body.getText().toString());
        assertEquals("Install", ((TextView) template.findViewById(R.id.ad_call_to_action)).getText().toString());
        // Reusing the same view with a null body checks that the earlier VISIBLE body becomes
        // GONE.
        template.setNativeAd(nativeAd("Golf", null, "Open"));
        assertEquals(View.GONE, body.getVisibility());
    }

    @Test
    public void exitDialogShowsTheNativeAdForStatus0AndThePromoForStatus1() {
        // The ads status is still 0 here, so the dialog loads a native ad for this unit id. The
        // assertion below expects its headline to equal the id.
        prefs.putString(AppPrefs.GL_NATIVE_KEY, "native-1");
        ExitAdDialog.show(activity, "Leave?", null);
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("native-1", ((TextView) dialog.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.relative_native).getVisibility());

        prefs.setAdsStatus(1);
        List<AdItem> adItems = MyApplication.getInstance().getAdItems();
        // The promo items load asynchronously from the stub, so the test waits until all three
        // arrive before showing the dialog.
        TestHost.waitFor(() -> adItems.size() == 3);
        ExitAdDialog.show(activity, "Leave?", null);
        dialog = ShadowDialog.getLatestDialog();
        // With status 1 and promo items present, img_qureka is hidden and the title is one of the
        // promo titles.
        assertEquals(View.GONE, dialog.findViewById(R.id.img_qureka).getVisibility());
        String title = ((TextView) dialog.findViewById(R.id.primary)).getText().toString();
        assertTrue(title, List.of("Quiz Time", "Word Puzzle", "Daily Trivia").contains(title));

        // With no promo items left, relative_qureka is hidden and img_qureka becomes a link to
        // Splash.primaryUrl.
        adItems.clear();
        Splash.primaryUrl = "https://example.com/p";
        ExitAdDialog.show(activity, "Leave?", null);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.relative_qureka).getVisibility());
        dialog.findViewById(R.id.img_qureka).performClick();
        // The click starts an activity whose data is exactly the static URL set above.
        assertEquals("https://example.com/p", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
