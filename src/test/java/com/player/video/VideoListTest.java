/*
 * Robolectric tests of All_video_show, the screen listing one folder's videos. open() writes seven
 * files into Movies, stores the folder name in AppPrefs and starts the activity with the fileList
 * and folder extras the folder screen sends. Each test then taps a grid item and checks, through
 * assertOpensPlayer, that Activity_VideoPlayer gets the tapped video, the whole list and a
 * position, either directly or after the promo page.
 */
package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.xvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest extends VideoHost {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so this list starts empty in each.
     */
    ArrayList<File> files = new ArrayList<>();

    /**
     * Call once per test; a second call would append seven more files.
     */
    All_video_show open() throws Exception {
        for (int i = 0; i < 7; i++) {
            files.add(video("Movies", "v" + i + ".mp4"));
        }
        new AppPrefs(app).setFolderName("Movies");
        Intent intent = new Intent(app, All_video_show.class).putExtra("fileList", files).putExtra("folder", "Movies");
        return Robolectric.buildActivity(All_video_show.class, intent).setup().get();
    }

    static void assertOpensPlayer(Intent play, File video, ArrayList<File> files, int position) {
        assertEquals(Activity_VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("video"));
        assertEquals(files, play.getSerializableExtra("fileList"));
        // Po is expected to be the adapter position; -1 shows up if the extra is missing.
        assertEquals(position, play.getIntExtra("Po", -1));
    }

    @Test
    public void theFolderShowsItsVideosWithAnAdBeforeEverySixthAndATapPlaysOne() throws Exception {
        All_video_show show = open();
        assertEquals("Movies", VideoFoldersTest.text(show.getWindow().getDecorView(), R.id.txt_name));
        RecyclerView grid = show.findViewById(R.id.recycler_view);
        // Seven videos plus two ad items make 9.
        assertEquals(9, grid.getAdapter().getItemCount());
        for (int i = 0; i < 9; i++) {
            // i % 7 == 0 puts ads at 0 and 7, with videos at 1 to 6 and the seventh at 8.
            assertEquals("item " + i, i % 7 == 0 ? 1 : 0, grid.getAdapter().getItemViewType(i));
        }

        // Child 3 is the third video, files index 2, because child 0 is an ad.
        grid.getChildAt(3).findViewById(R.id.rl_select).performClick();
        idle(1000);
        assertTrue(TestHost.waitFor(() -> shadowOf(show).peekNextStartedActivity() != null));
        // Po is expected to be 3, the adapter position, not the file index 2.
        assertOpensPlayer(shadowOf(show).getNextStartedActivity(), files.get(2), files, 3);

        show.findViewById(R.id.img_back).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void withStatusOneATapGoesThroughThePromoPageToThePlayer() throws Exception {
        promoPages();
        new AppPrefs(app).setAdsStatus(1);
        All_video_show show = open();
        RecyclerView grid = show.findViewById(R.id.recycler_view);

        // Child 1 is the first video, files index 0; with status 1 the tap goes to the promo page
        // first.
        grid.getChildAt(1).findViewById(R.id.rl_select).performClick();
        Intent tab = shadowOf(show).getNextStartedActivity();
        assertEquals(Splash.secondaryUrl, tab.getDataString());
        shadowOf(show).receiveResult(tab, Activity.RESULT_CANCELED, null);
        // After the cancelled tab, the player gets files index 0 with Po 1, again the adapter
        // position.
        assertOpensPlayer(shadowOf(show).getNextStartedActivity(), files.get(0), files, 1);
    }
}
