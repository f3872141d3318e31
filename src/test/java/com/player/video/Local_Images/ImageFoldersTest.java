/*
 * Holds the helpers that the image tests share and checks the folder list and the per-folder grid.
 * main fills fake MediaStore image and video tables and builds the home activity. folders taps the
 * images tab, and grid opens the last folder row and builds the grid activity from whichever
 * intent the tap started. That intent comes through the custom tab when the AppPrefs ads status is
 * 1. await and next advance the main looper in 500 ms steps so that delayed interstitials and
 * returns can finish. The tests check newest-first order, ad rows placed in the lists, which files
 * a folder lists, and the rebuild after the viewer deletes.
 */
package com.player.video.Local_Images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.video.AppPrefs;
import com.player.video.MainActivity2;
import com.player.video.Splash;
import com.player.video.TestHost;
import com.videoplayer.xvideoplayer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageFoldersTest {
    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /** A folder of pictures on this test's external storage. */
    public static File trip() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
    }

    /** A real image file of the given size, last modified at the given time. */
    public static File png(File dir, String name, int w, int h, long time) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        // Any name not ending in lower-case ".png" is written as JPEG, so "new.jpeg" and
        // "upper.JPG" are JPEGs.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), name.endsWith(".png") ? "png" : "jpg", f);
        // The modification time, in milliseconds, is what the newest-first order in the grid
        // follows.
        f.setLastModified(time);
        return f;
    }

    /** Runs the main looper and its clock (an interstitial shows for a second) until done. */
    public static void await(BooleanSupplier done) {
        assertTrue(TestHost.waitFor(() -> {
            // Each poll moves the looper clock 500 ms, so a one-second interstitial is gone after
            // two polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        }));
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent next(Activity a) {
        // Peeking leaves the intent queued; getNextStartedActivity then takes it off, so a later
        // call sees the one after it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Comes back from the custom tab the activity opened; gives the screen it starts then, if any. */
    public static Intent backFromTab(Activity a) {
        Intent tab = next(a);
        assertEquals("com.android.chrome", tab.getPackage());
        // The tab is returned as cancelled, and idling then lets the activity start whatever
        // follows.
        shadowOf(a).receiveResult(tab, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the activity started nothing after the tab.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The screen a tap opens: at once (ads status 0) or after the custom tab (status 1). */
    public static Intent opened(Activity a) {
        // Any status other than 1 takes the direct route.
        return new AppPrefs(a).getAdsStatus() == 1 ? backFromTab(a) : next(a);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The home screen, with the device's MediaStore holding these images. */
    public static MainActivity2 main(File... images) {
        Object[][] rows = new Object[images.length][];
        for (int i = 0; i < images.length; i++) rows[i] = new Object[]{images[i].getPath()};
        // Each row holds only the DATA column, the file's path.
        TestHost.mediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, rows);
        // The video table has columns but no rows, so it adds no video folders.
        TestHost.mediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name", "_id"});
        // SaveTest expects the secondary URL on the tab intent, so both must be set before any
        // activity opens a tab.
        Splash.primaryUrl = "https://example.com/promo/primary";
        Splash.secondaryUrl = "https://example.com/promo/secondary";
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    /** Home -> images tab -> the list of image folders. */
    public static RecyclerView folders(MainActivity2 main) {
        main.findViewById(R.id.btn_images).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The folder list has to be the first child of main_container once the images tab is
        // shown.
        return (RecyclerView) ((ViewGroup) main.findViewById(R.id.main_container)).getChildAt(0);
    }

    /** Home -> images tab -> the grid of the only folder these images are in. */
    public static All_images_show grid(File... images) {
        MainActivity2 main = main(images);
        RecyclerView folders = folders(main);
        // Under status 1 an ad row comes before the folder, as the second test shows, so the last
        // child is the folder row in both cases.
        folders.getChildAt(folders.getChildCount() - 1).findViewById(R.id.video_folder).performClick();
        return Robolectric.buildActivity(All_images_show.class, opened(main)).setup().get();
    }

    @Test
    public void imagesTabOpensTheFolderNewestFirstAndTheGridIsRebuiltWhenTheViewerReturns() throws Exception {
        File old = png(trip(), "old.png", 8, 8, 1_000_000L);
        File mid = png(trip(), "mid.jpg", 8, 8, 2_000_000L);
        File neu = png(trip(), "new.jpeg", 8, 8, 3_000_000L);
        MainActivity2 main = main(neu, mid, old);
        View row = folders(main).getChildAt(0);
        assertEquals("Trip", text(row, R.id.txt_name));
        // All three images are in one folder.
        assertEquals("3 Images", text(row, R.id.txt_number));

        row.findViewById(R.id.video_folder).performClick();
        All_images_show grid = Robolectric.buildActivity(All_images_show.class, next(main)).setup().get();
        assertEquals("Trip", grid.titleView.getText().toString());
        // The grid's list is the "ad" string, then the files by modification time, newest first.
        assertEquals(Arrays.asList("ad", neu, mid, old), grid.adapter.items);

        // Child 2 is mid, and its "Po" extra is 1: its index among the images alone, leaving out
        // the ad row.
        grid.recyclerView.getChildAt(2).findViewById(R.id.rl_select).performClick();
        Intent view = next(grid);
        assertEquals(FullScreen_Imageview.class.getName(), view.getComponent().getClassName());
        assertEquals(mid.getPath(), view.getStringExtra("video"));
        assertEquals(1, view.getIntExtra("Po", -1));

        ActivityController<FullScreen_Imageview> viewer = Robolectric.buildActivity(FullScreen_Imageview.class, view).setup();
        viewer.get().findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        viewer.get().onBackPressed();
        viewer.pause().stop().destroy();
        // The two activities are built apart, so the viewer's result code and intent are handed to
        // the grid by hand, which makes it rebuild without mid.
        shadowOf(grid).receiveResult(view, shadowOf(viewer.get()).getResultCode(), shadowOf(viewer.get()).getResultIntent());
        assertEquals(Arrays.asList("ad", neu, old), grid.adapter.items);
        // The ad row plus two images.
        assertEquals(3, grid.recyclerView.getAdapter().getItemCount());

        grid.findViewById(R.id.img_back).performClick();
        Intent home = next(grid);
        assertEquals(MainActivity2.class.getName(), home.getComponent().getClassName());
        // Back goes home with the "Screen" extra set to "Images".
        assertEquals("Images", home.getStringExtra("Screen"));
    }

    @Test
    public void withAdsStatus1AdRowsComeBeforeEveryThirdFolderAndAFolderOpensAfterTheTab() throws Exception {
        new AppPrefs(RuntimeEnvironment.getApplication()).setAdsStatus(1);
        File[] images = new File[4];
        // Each image goes in its own subfolder f0 to f3, making four folders.
        for (int i = 0; i < 4; i++) images[i] = png(new File(trip(), "f" + i), "p.png", 8, 8, 1000L * i);
        MainActivity2 main = main(images);
        RecyclerView folders = folders(main);
        // An ad row comes before the 1st and the 4th folder, so the list reads Ad, f0, f1, f2, Ad,
        // f3.
        assertEquals(Arrays.asList("Ad", "f0", "f1", "f2", "Ad", "f3"), ((FolderAdapter) folders.getAdapter()).folderNames);

        // Child 1 is f0, the row after the leading ad.
        folders.getChildAt(1).findViewById(R.id.video_folder).performClick();
        Intent open = backFromTab(main);
        assertEquals(All_images_show.class.getName(), open.getComponent().getClassName());
        assertEquals(images[0].getParent(), open.getStringExtra("fileList"));
        assertEquals("f0", open.getStringExtra("folder"));
    }

    @Test
    public void theGridShowsOnlyTheFolderOwnImagesWithAnAdBeforeEverySixth() throws Exception {
        File[] images = new File[7];
        // Times run from 7000 down to 1000, so i0 is newest, and the extensions alternate between
        // jpg and png.
        for (int i = 0; i < 7; i++) images[i] = png(trip(), "i" + i + (i % 2 == 0 ? ".jpg" : ".png"), 4, 4, 1000L * (7 - i));
        // This file, the one in the subfolder and the text file must all be left out of the grid's
        // list.
        png(trip(), "upper.JPG", 4, 4, 1L);
        png(new File(trip(), "sub"), "inner.jpg", 4, 4, 1L);
        new File(trip(), "notes.txt").createNewFile();
        All_images_show grid = Robolectric.buildActivity(All_images_show.class,
                new Intent().putExtra("fileList", trip().getPath())).setup().get();
        // Ad rows sit at index 0 and index 7, that is before the first image and again before the
        // seventh.
        assertEquals(Arrays.asList("ad", images[0], images[1], images[2], images[3], images[4], images[5], "ad", images[6]),
                grid.adapter.items);
    }
}
