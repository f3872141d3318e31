/*
 * Exercises the per-image options sheet in the image grid. Share starts a chooser that wraps an
 * image send through the app's file provider authority. Hide, once confirmed, removes the file
 * from its folder and leaves a ".abc" copy in the hidden images directory. It also records the
 * original folder in AppPrefs under the name without its extension. Cancelling the confirmation
 * leaves the file, the hidden folder and the grid as they were. Grid setup and looper helpers come
 * from ImageFoldersTest.
 */
package com.player.video.Local_Images;

import static com.player.video.Local_Images.ImageFoldersTest.await;
import static com.player.video.Local_Images.ImageFoldersTest.grid;
import static com.player.video.Local_Images.ImageFoldersTest.next;
import static com.player.video.Local_Images.ImageFoldersTest.png;
import static com.player.video.Local_Images.ImageFoldersTest.text;
import static com.player.video.Local_Images.ImageFoldersTest.trip;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.player.video.AppPrefs;
import com.player.video.StoragePaths;
import com.player.video.TestHost;
import com.videoplayer.xvideoplayer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HideImageTest {
    @BeforeClass
    public static void startServer() {
        TestHost.server();
    }

    /** Empties the hidden images folder (it outlives a test). */
    public static File hiddenImages() {
        File dir = new File(StoragePaths.imagesDirectory);
        File[] left = dir.listFiles();
        // listFiles gives null when the directory is missing, which the loop guard covers. Only
        // files and empty folders inside are removed.
        for (int i = 0; left != null && i < left.length; i++) left[i].delete();
        return dir;
    }

    @Test
    public void optionsSheetSharesAnImageAndHidesItAsAbcRememberingItsFolder() throws Exception {
        File hidden = hiddenImages();
        File a = png(trip(), "a.jpg", 8, 8, 2000L);
        File b = png(trip(), "b.png", 8, 8, 1000L);
        All_images_show grid = grid(a, b);

        // Grid row 0 is the ad and the rest are newest first, so child 2 is b, the older image.
        grid.recyclerView.getChildAt(2).findViewById(R.id.img_hide).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Hide", text(sheet.getWindow().getDecorView(), R.id.txt_lock));
        sheet.findViewById(R.id.linear_share).performClick();
        // The send intent is wrapped in a chooser, and EXTRA_INTENT holds it.
        Intent send = next(grid).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.videoplayer.xvideoplayer.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/DCIM/Trip/b.png"));
        assertFalse(sheet.isShowing());

        grid.recyclerView.getChildAt(2).findViewById(R.id.img_hide).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_lock).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast text is matched exactly, spelling included, while await runs the looper until
        // the toast appears.
        await(() -> "Image Hide Succesfully !!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.exists());
        assertArrayEquals(new String[]{"b.abc"}, hidden.list());
        // The key is the file name without its extension and the value is the folder it came from.
        assertEquals(trip().getPath(), new AppPrefs(grid).getStringOrDefault("b", null));
        // b leaves the grid's list while the leading "ad" row and a stay.
        assertEquals(Arrays.asList("ad", a), grid.adapter.items);
    }

    @Test
    public void cancellingTheConfirmationLeavesTheImageInPlace() throws Exception {
        File hidden = hiddenImages();
        File a = png(trip(), "a.jpg", 8, 8, 2000L);
        All_images_show grid = grid(a);
        grid.recyclerView.getChildAt(1).findViewById(R.id.img_hide).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_lock).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A supplier that is always true runs one 500 ms looper step so that pending work settles
        // before the checks.
        await(() -> true);
        assertTrue(a.exists());
        assertEquals(0, hidden.list() == null ? 0 : hidden.list().length);
        // The ad row plus a.
        assertEquals(2, grid.adapter.getItemCount());
    }
}
