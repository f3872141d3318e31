/*
 * Covers the full-screen image viewer opened by tapping the middle image of a three-image folder:
 * paging, the details dialog, share, edit, and delete with its confirmation. viewer() creates a, b
 * and c two seconds apart so the grid lists them in that order, taps b, and builds the viewer from
 * the started intent. With ads status 1 that intent comes through the custom tab. The delete tests
 * check where the current page moves and what Back hands to the caller. They also check that a
 * file which cannot be deleted stays, and that an empty viewer ignores its buttons.
 */
package com.player.video.Local_Images;

import static com.player.video.Local_Images.ImageFoldersTest.backFromTab;
import static com.player.video.Local_Images.ImageFoldersTest.grid;
import static com.player.video.Local_Images.ImageFoldersTest.next;
import static com.player.video.Local_Images.ImageFoldersTest.opened;
import static com.player.video.Local_Images.ImageFoldersTest.png;
import static com.player.video.Local_Images.ImageFoldersTest.text;
import static com.player.video.Local_Images.ImageFoldersTest.trip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.player.video.AppPrefs;
import com.player.video.ImageEditor.EditImageActivityNew;
import com.player.video.TestHost;
import com.videoplayer.xvideoplayer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /**
     * Set by viewer(): a is newest, then b, then c.
     */
    File a, b, c;

    /** Home -> images tab -> folder -> tap on image b: the viewer (through the tabs on status 1). */
    FullScreen_Imageview viewer() throws Exception {
        // The month argument of GregorianCalendar counts from 0.
        long taken = new GregorianCalendar(2021, 2, 4, 15, 6, 7).getTimeInMillis();
        a = png(trip(), "a.png", 8, 8, taken + 2000);
        // b is 30 by 20, a size that sets it apart from the 8 by 8 images in the details dialog.
        b = png(trip(), "b.jpg", 30, 20, taken);
        c = png(trip(), "c.png", 8, 8, taken - 2000);
        All_images_show grid = grid(a, b, c);
        // Child 2 is b, after the ad row at 0 and a at 1.
        grid.recyclerView.getChildAt(2).findViewById(R.id.rl_select).performClick();
        return Robolectric.buildActivity(FullScreen_Imageview.class, opened(grid)).setup().get();
    }

    @Test
    public void viewerPagesFromTheTappedImageShowsDetailsSharesEditsAndDeletesAfterConfirming() throws Exception {
        FullScreen_Imageview viewer = viewer();
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        // Page 1 is b: the pager holds the images only, with no ad row.
        assertEquals(1, viewer.viewPager.getCurrentItem());

        viewer.findViewById(R.id.iv_menu).performClick();
        viewer.findViewById(R.id.ll_detail).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(b.getPath(), text(details.getWindow().getDecorView(), R.id.tvPathValue));
        assertEquals("jpg", text(details.getWindow().getDecorView(), R.id.tvTypeValue));
        // The size is shown in whole kilobytes by integer division, so 1500 bytes would read "1
        // Kb".
        assertEquals(b.length() / 1024 + " Kb", text(details.getWindow().getDecorView(), R.id.tvSizeValue));
        assertEquals("30 * 20", text(details.getWindow().getDecorView(), R.id.tvResolutionValue));
        assertEquals("Mar 04, 2021", text(details.getWindow().getDecorView(), R.id.tvDateValue));
        assertEquals("03:06:07 PM", text(details.getWindow().getDecorView(), R.id.tvTimeValue));
        details.dismiss();

        viewer.findViewById(R.id.ll_share).performClick();
        // Share wraps the send in a chooser, and EXTRA_INTENT holds it.
        Intent send = next(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.videoplayer.xvideoplayer.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/DCIM/Trip/b.jpg"));

        viewer.findViewById(R.id.ll_edit).performClick();
        Intent edit = next(viewer);
        assertEquals(EditImageActivityNew.class.getName(), edit.getComponent().getClassName());
        assertEquals(b.getPath(), edit.getStringExtra("path"));

        viewer.findViewById(R.id.ll_delete).performClick();
        // Declining leaves the file on disk.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick();
        assertTrue(b.exists());
        viewer.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertFalse(b.exists());
        assertEquals(2, viewer.viewPager.getAdapter().getCount());
        // With b deleted from page 1, page 1 now holds c, the image that followed it.
        assertEquals(c, viewer.fileList.get(viewer.viewPager.getCurrentItem()));
    }

    @Test
    public void withAdsStatus1EditOpensTheTabThenTheEditorOnThePageShownOnReturn() throws Exception {
        new AppPrefs(RuntimeEnvironment.getApplication()).setAdsStatus(1);
        FullScreen_Imageview viewer = viewer();
        viewer.findViewById(R.id.ll_edit).performClick();
        // The page changes after the tap but before the tab returns, and the editor gets a, so the
        // path is taken on return rather than at the tap.
        viewer.viewPager.setCurrentItem(0);
        Intent edit = backFromTab(viewer);
        assertEquals(EditImageActivityNew.class.getName(), edit.getComponent().getClassName());
        assertEquals(a.getPath(), edit.getStringExtra("path"));
    }

    @Test
    public void deletingTheLastPageShowsTheNewLastAndBackHandsTheShortenedListOn() throws Exception {
        FullScreen_Imageview viewer = viewer();
        viewer.viewPager.setCurrentItem(2);
        viewer.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertFalse(c.exists());
        // Deleting the last page moves to the new last page, index 1.
        assertEquals(1, viewer.viewPager.getCurrentItem());

        viewer.findViewById(R.id.iv_back).performClick();
        assertTrue(viewer.isFinishing());
        // ImageFoldersTest hands this code and list back to the grid, which then rebuilds without
        // the deleted file.
        assertEquals(100, shadowOf(viewer).getResultCode());
        assertEquals(Arrays.asList(a, b), shadowOf(viewer).getResultIntent().getSerializableExtra("fileList"));
    }

    @Test
    public void aFileThatCannotBeDeletedStaysAndAnEmptiedViewerIgnoresItsButtons() throws Exception {
        // A folder named like an image is listed and cannot be deleted while it holds a file.
        File stuck = new File(trip(), "d.png"), inside = new File(stuck, "x");
        inside.mkdirs();
        // A time of 1000 sorts the folder after c, making it page 3.
        stuck.setLastModified(1000L);
        FullScreen_Imageview viewer = viewer();
        viewer.viewPager.setCurrentItem(3);
        viewer.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(stuck.exists());
        // The failed delete changes neither the list nor the page.
        assertEquals(Arrays.asList(a, b, c, stuck), viewer.fileList);
        assertEquals(3, viewer.viewPager.getCurrentItem());

        // Once emptied, the folder can be deleted.
        inside.delete();
        // Four confirmed deletes remove all four entries, the folder included.
        for (int i = 0; i < 4; i++) {
            viewer.findViewById(R.id.ll_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        }
        assertEquals(0, viewer.viewPager.getAdapter().getCount());
        viewer.findViewById(R.id.ll_delete).performClick();
        viewer.findViewById(R.id.ll_detail).performClick();
        viewer.findViewById(R.id.ll_edit).performClick();
        // Three seconds of looper time would cover any delayed launch, yet no dialog is showing
        // and nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
