/*
 * Robolectric tests of the folder screen that MainActivity2 opens with. Each test writes files
 * through VideoHost, registers some of them as MediaStore video rows, reads the RecyclerView's
 * rows, and follows a tap to the Intent that opens All_video_show. The first test checks
 * per-folder counts and the interstitial's loading dialog ahead of the folder list. The second
 * sets ads status 1 and checks where the ad rows fall and the detour through the promo page.
 */
package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.xvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VideoFoldersTest extends VideoHost {
    Application app = RuntimeEnvironment.getApplication();

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachFolderShowsItsVideoCountAndATapOpensItAfterTheInterstitial() throws Exception {
        // Movies gets a, b and c, and DCIM/Camera gets d; b is written to disk but left out of the
        // MediaStore rows below.
        File a = video("Movies", "a.mp4"), b = video("Movies", "b.gif"), c = video("Movies", "c.mkv"), d = video("DCIM/Camera", "d.mp4");
        mediaStore(a, c, d);
        // A non-empty placement id, so the InterstitialAd stub's load succeeds instead of failing
        // with an AdError.
        new AppPrefs(app).putString(AppPrefs.INTERSTITIAL_KEY, "stub-interstitial-1");
        InterstitialAdManager2.getInstance().loadAd(app);
        Activity main = Robolectric.buildActivity(MainActivity2.class).setup().get();

        RecyclerView list = main.findViewById(R.id.recycler_view);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are keyed by their shown name so the checks do not depend on child order.
            rows.put(text(list.getChildAt(i), R.id.txt_name), list.getChildAt(i));
        }
        // Names are the bucket names VideoHost stores, the parent directory's last segment, so
        // DCIM/Camera shows as Camera.
        assertEquals(Set.of("Movies", "Camera"), rows.keySet());
        // Counts follow the MediaStore rows: Movies has a and c registered, so it reads 2 even
        // though three files sit there.
        assertEquals("2 videos", text(rows.get("Movies"), R.id.txt_number));
        assertEquals("1 videos", text(rows.get("Camera"), R.id.txt_number));
        assertTrue(TestHost.MediaStoreProvider.handedOut.isClosed());

        rows.get("Movies").performClick();
        assertTrue(TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("Ad Loading...", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text));
        // Advances the main looper by one second so posted work, such as the stub's show
        // callbacks, can run.
        idle(1000);
        assertTrue(TestHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(All_video_show.class.getName(), open.getComponent().getClassName());
        assertEquals("Movies", open.getStringExtra("folder"));
        // The list is expected to be a and b: the unregistered b.gif is in it and the registered
        // c.mkv is not.
        assertEquals(Set.of(a, b), new HashSet<>((List<File>) open.getSerializableExtra("fileList")));
        assertEquals("Movies", new AppPrefs(app).getFolderName());
    }

    @Test
    public void withStatusOneAnAdRowLeadsEveryThreeFoldersAndATapGoesThroughThePromoPage() throws Exception {
        mediaStore(video("A", "1.mp4"), video("B", "2.mp4"), video("C", "3.mp4"), video("D", "4.mp4"));
        promoPages();
        new AppPrefs(app).setAdsStatus(1);
        Activity main = Robolectric.buildActivity(MainActivity2.class).setup().get();

        RecyclerView list = main.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<?> rows = list.getAdapter();
        // Four folder rows plus two ad rows make 6.
        assertEquals(6, rows.getItemCount());
        for (int i = 0; i < 6; i++) {
            // Type 1 is an ad row; i % 4 == 0 gives ads at 0 and 4, so an ad leads each run of up
            // to three folders (1 to 3, then 5).
            assertEquals("row " + i, i % 4 == 0 ? 1 : 0, rows.getItemViewType(i));
        }
        assertNotNull(list.getChildAt(0).findViewById(R.id.img_folder));

        View folder = list.getChildAt(1);
        folder.performClick();
        // The tap first opens the secondary promo URL in a browser intent restricted to a fixed
        // package, not the folder list.
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(Splash.secondaryUrl, tab.getDataString());
        // Returning RESULT_CANCELED from the tab is enough for the app to go on to All_video_show.
        shadowOf(main).receiveResult(tab, Activity.RESULT_CANCELED, null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(All_video_show.class.getName(), open.getComponent().getClassName());
        // The folder passed on is the tapped row's name, read from that row.
        assertEquals(text(folder, R.id.txt_name), open.getStringExtra("folder"));
    }
}
