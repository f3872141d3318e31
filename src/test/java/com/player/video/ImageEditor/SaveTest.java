/*
 * Drives the editor's Save button and its confirmation dialog, then checks the JPEG written beside
 * the source image against what the screen shows. Two save routes are covered. Opened with 0, the
 * save waits for an interstitial to close and the activity then finishes. Opened with 1, the save
 * waits for a custom tab to return and the activity stays. The share route shows a row of apps in
 * the top bar and reports an app with no matching activity by toast. It sends a readable content
 * URI to an app whose intent filter accepts image/jpeg.
 */
package com.player.video.ImageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.videoplayer.xvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SaveTest extends EditorHost {

    /** Save, then a button of the dialog that asks. */
    static void saveDialog(EditImageActivityNew a, int button) {
        // Each call expects a new dialog whose message reads "Save", taken as the latest dialog.
        click(a.findViewById(R.id.imgSave));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Save", ((TextView) d.findViewById(R.id.tvMessager)).getText().toString());
        // The button is a view id inside the dialog, such as btnOk or share, and clicking it must
        // dismiss the dialog.
        d.findViewById(button).performClick();
        assertFalse(d.isShowing());
    }

    int jpegCount() {
        // Counts only names ending ".jpg" in the folder of the host's image, so each save must add
        // exactly one such file.
        return image.getParentFile().listFiles((d, n) -> n.endsWith(".jpg")).length;
    }

    /** The one JPEG written beside the image: the edited view, red left, blue right. */
    Bitmap savedJpeg(EditImageActivityNew a) throws Exception {
        assertEquals(1, jpegCount());
        File[] jpegs = image.getParentFile().listFiles((d, n) -> n.endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(jpegs[0].toPath());
        // A JPEG starts with the bytes 0xFF 0xD8, and masking with 0xff turns the signed byte -1
        // into 255 before comparing.
        assertEquals(0xff, jpeg[0] & 0xff);
        assertEquals(0xd8, jpeg[1] & 0xff);
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        View shown = a.findViewById(R.id.rltContainer);
        // Only the width is tied to the on-screen container; the mid-height row below comes from
        // the decoded file's own height.
        assertEquals(shown.getWidth(), saved.getWidth());
        int h = saved.getHeight() / 2;
        // Samples 30 pixels in from each side at mid-height and compares with near, because JPEG
        // compression shifts colours slightly.
        assertTrue(near(Color.RED, saved.getPixel(30, h)) && near(Color.BLUE, saved.getPixel(saved.getWidth() - 30, h)));
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        return saved;
    }

    static boolean near(int c, int d) {
        // Sums the absolute red, green and blue differences and accepts totals under 40, ignoring
        // alpha. For example, pure red against (240, 10, 5) gives 15 + 10 + 5 = 30, which passes.
        return Math.abs(Color.red(c) - Color.red(d)) + Math.abs(Color.green(c) - Color.green(d)) + Math.abs(Color.blue(c) - Color.blue(d)) < 40;
    }

    @Test
    public void statusZeroSavesAfterTheInterstitialAndCloses() throws Exception {
        EditImageActivityNew a = open(0);
        tool(a, 4);
        // Border position 1 is the one whose border_1 corner is looked for in the saved picture.
        tap(a, R.id.rcvBorder, 1);
        saveDialog(a, R.id.btnOk);
        // the interstitial shows first (after its loading second); the save comes when it closes
        assertEquals(0, jpegCount());
        // Idling lets the interstitial close, which starts the save.
        idle();
        // the frame is part of the saved picture
        assertTrue(near(AssetImages.loadBitmap(a, "border/border_1/l-t.png").getPixel(2, 2), savedJpeg(a).getPixel(2, 2)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherStatusSavesWhenTheTabReturnsAndStays() throws Exception {
        EditImageActivityNew a = open(1);
        saveDialog(a, R.id.btnOk);
        Intent tab = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://example.com/promo/secondary", tab.getDataString());
        // The tab comes back as cancelled and the save still happens, so the result code does not
        // hold it back.
        shadowOf(a).receiveResult(tab, Activity.RESULT_CANCELED, null);
        idle();
        savedJpeg(a);
        assertFalse(a.isFinishing());
    }

    @Test
    public void shareSendsTheSavedPictureToTheTappedAppOrSaysItIsNotInstalled() throws Exception {
        EditImageActivityNew a = open(1);
        // With activity checking on, starting an intent that no activity resolves fails, so every
        // share target counts as missing unless registered below.
        shadowOf(a.getApplication()).checkActivities(true);
        saveDialog(a, R.id.share);
        idle();
        // the row of apps fills the top bar in place of Back and Save
        View row = a.findViewById(R.id.layoutShare);
        Rect bar = new Rect(), shown = new Rect();
        ((View) row.getParent()).getGlobalVisibleRect(bar);
        assertTrue(row.getGlobalVisibleRect(shown));
        assertEquals(bar, shown);
        assertEquals(View.GONE, a.findViewById(R.id.toolbar).getVisibility());
        // Choosing share writes no JPEG into the image's folder.
        assertEquals(0, jpegCount());

        click(a.findViewById(R.id.imgShareTwitter));
        // Nothing is registered for this button's target, so the editor reports it as missing.
        assertEquals("App not installed", ShadowToast.getTextOfLatestToast());

        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.Share");
        IntentFilter jpeg = new IntentFilter(Intent.ACTION_SEND);
        jpeg.addCategory(Intent.CATEGORY_DEFAULT);
        jpeg.addDataType("image/jpeg");
        // Registers a component with an ACTION_SEND filter for image/jpeg so that the share intent
        // resolves to it.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(instagram);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(instagram, jpeg);
        click(a.findViewById(R.id.imgShareInstagram));
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("image/jpeg", send.getType());
        // The read grant is what lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Decodes what the URI serves and expects the full container size, height included, unlike
        // savedJpeg, which checks only the width.
        Bitmap sent = BitmapFactory.decodeStream(a.getContentResolver().openInputStream(uri));
        View picture = a.findViewById(R.id.rltContainer);
        assertEquals(picture.getWidth() + "x" + picture.getHeight(), sent.getWidth() + "x" + sent.getHeight());
    }
}
