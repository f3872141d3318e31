/*
 * HiddenTabsTest covers the vault's Hidden_video_show screen, reached from home through the
 * passcode screen. Hidden videos are files named like clip.aa in StoragePaths.videosDirectory, and
 * hidden images are files named like pic.abc in the hidden-images directory. The tests tap a video
 * to open the player and an image to open the viewer, both with the path under the "video" extra.
 * Unhiding restores the file as .jpg. It goes to the folder stored in prefs under the file's base
 * name, or to the public Pictures directory when no folder is stored. The "Screen" extra picks the
 * starting tab. With ads status 1, each open goes through the custom tab first.
 */
package com.player.video.Hidden;

import static com.player.video.Local_Images.HideImageTest.hiddenImages;
import static com.player.video.Local_Images.ImageFoldersTest.await;
import static com.player.video.Local_Images.ImageFoldersTest.main;
import static com.player.video.Local_Images.ImageFoldersTest.next;
import static com.player.video.Local_Images.ImageFoldersTest.opened;
import static com.player.video.Local_Images.ImageFoldersTest.png;
import static com.player.video.Local_Images.ImageFoldersTest.text;
import static com.player.video.Local_Images.ImageFoldersTest.trip;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.player.video.Activity_VideoPlayer;
import com.player.video.AppPrefs;
import com.player.video.MainActivity2;
import com.player.video.StoragePaths;
import com.player.video.Local_Images.FullScreen_Imageview;
import com.player.video.TestHost;
import com.videoplayer.xvideoplayer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HiddenTabsTest {
    @BeforeClass
    public static void startServer() {
        // Starts the shared stub server once, before any screen of this class makes a request.
        TestHost.server();
    }

    /** Home -> vault -> passcode 1234 -> the hidden tabs (through the custom tab on ads status 1). */
    static Hidden_video_show vault(MainActivity2 main) {
        // The passcode is stored before the screen opens, so typing the same four digits unlocks
        // it.
        new AppPrefs(main).setPassCode("1234");
        PassCodeActivity p = VaultTest.open(main, R.id.btn_vault, PassCodeActivity.class);
        VaultTest.type(p, "1234");
        // The tabs screen is built from the intent the passcode screen started, rather than opened
        // directly.
        return Robolectric.buildActivity(Hidden_video_show.class, opened(p)).setup().get();
    }

    /** Unhides the first hidden image through its options sheet. */
    static void unhide(Hidden_video_show tabs) {
        RecyclerView grid = tabs.findViewById(R.id.recycler_view);
        // Child 1 of the grid is the first hidden image's row; its hide icon opens the options
        // sheet.
        grid.getChildAt(1).findViewById(R.id.img_hide).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // For a hidden file the sheet's lock entry reads "Unhide" and sharing is hidden.
        assertEquals("Unhide", text(sheet, R.id.txt_lock));
        assertEquals(View.GONE, sheet.findViewById(R.id.linear_share).getVisibility());
        sheet.findViewById(R.id.linear_lock).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // await polls until the success toast with this exact text appears.
        await(() -> "Image UnHide Succesfully !!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hiddenVideosPlayHiddenImagesOpenInTheViewerAndUnhideGoesBackToItsFolder() throws Exception {
        File hiddenDir = hiddenImages();
        // A file with this name in the videos directory is listed as a hidden video.
        File clip = new File(StoragePaths.videosDirectory, "clip.aa");
        clip.getParentFile().mkdirs();
        clip.createNewFile();
        File pic = png(hiddenDir, "pic.abc", 8, 8, 1000L);
        trip().mkdirs();
        // The pref key "pic" matches pic.abc's base name, so unhiding puts the file back in trip()
        // as pic.jpg.
        new AppPrefs(RuntimeEnvironment.getApplication()).putString("pic", trip().getPath());

        MainActivity2 main = main();
        Hidden_video_show tabs = vault(main);
        // Without a "Screen" extra the videos tab is selected first.
        assertTrue(tabs.findViewById(R.id.Local).isSelected());
        RecyclerView videos = tabs.findViewById(R.id.recycler_view);
        videos.getChildAt(1).findViewById(R.id.rl_select).performClick();
        Intent play = next(tabs);
        assertEquals(Activity_VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getPath(), play.getStringExtra("video"));

        tabs.findViewById(R.id.Local_Image).performClick();
        // Lets the image tab finish loading its list before the test reads the grid's rows.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView images = tabs.findViewById(R.id.recycler_view);
        images.getChildAt(1).findViewById(R.id.rl_select).performClick();
        Intent view = next(tabs);
        assertEquals(FullScreen_Imageview.class.getName(), view.getComponent().getClassName());
        assertEquals(pic.getPath(), view.getStringExtra("video"));

        unhide(tabs);
        // The image came back renamed to .jpg in its remembered folder, and none is left in the
        // hidden directory.
        assertArrayEquals(new String[]{"pic.jpg"}, trip().list());
        assertEquals(0, hiddenDir.list().length);
        assertEquals(1, images.getAdapter().getItemCount());

        // Back leaves the vault for home and finishes this screen.
        tabs.onBackPressed();
        assertEquals(MainActivity2.class.getName(), next(tabs).getComponent().getClassName());
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void theScreenExtraPicksTheTab() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Hidden_video_show.class);
        // The same intent is reused; each putExtra replaces the "Screen" value.
        Hidden_video_show videos = Robolectric.buildActivity(Hidden_video_show.class, i.putExtra("Screen", "Videos")).setup().get();
        assertTrue(videos.findViewById(R.id.Local).isSelected());
        Hidden_video_show images = Robolectric.buildActivity(Hidden_video_show.class, i.putExtra("Screen", "Images")).setup().get();
        assertTrue(images.findViewById(R.id.Local_Image).isSelected());
    }

    @Test
    public void noHiddenImagesShowsItsTextAndAnImageWithoutARememberedFolderGoesToPictures() throws Exception {
        File hiddenDir = hiddenImages();
        MainActivity2 main = main();
        Hidden_video_show tabs = vault(main);
        tabs.findViewById(R.id.Local_Image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no hidden images the empty-state text is shown in place of the grid.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.txt_no_data).getVisibility());
        assertEquals("No hidden images", text(tabs.getWindow().getDecorView(), R.id.txt_no_data));

        // The image is created after the tab loaded, so switching tabs away and back reloads the
        // list with it.
        png(hiddenDir, "lost.abc", 8, 8, 1000L);
        tabs.findViewById(R.id.Local).performClick();
        tabs.findViewById(R.id.Local_Image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        unhide(tabs);
        // No pref names "lost", so the image goes to the public Pictures directory as lost.jpg.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lost.jpg").exists());
    }

    @Test
    public void withAdsStatus1TapsOnHiddenFilesOpenThePlayerAndViewerAfterTheCustomTab() throws Exception {
        // Set before any screen is built, so each tap below goes through the custom tab before it
        // opens the player or viewer.
        new AppPrefs(RuntimeEnvironment.getApplication()).setAdsStatus(1);
        File clip = new File(StoragePaths.videosDirectory, "clip.aa");
        clip.getParentFile().mkdirs();
        clip.createNewFile();
        File pic = png(hiddenImages(), "pic.abc", 8, 8, 1000L);
        Hidden_video_show tabs = vault(main());
        ((RecyclerView) tabs.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.rl_select).performClick();
        // opened returns the intent started once the custom tab returns: the player with the
        // hidden clip's path.
        assertEquals(clip.getPath(), opened(tabs).getStringExtra("video"));

        tabs.findViewById(R.id.Local_Image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) tabs.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.rl_select).performClick();
        Intent view = opened(tabs);
        assertEquals(FullScreen_Imageview.class.getName(), view.getComponent().getClassName());
        assertEquals(pic.getPath(), view.getStringExtra("video"));
    }
}
