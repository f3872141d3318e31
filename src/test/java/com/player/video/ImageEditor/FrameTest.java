/*
 * Checks that picking a frame in the editor's border tool composes a bitmap the size of the edited
 * image and that picking list position 0 clears it. The frame is built from nine pieces in an
 * asset folder. Its pixels are compared with those pieces, loaded straight through AssetImages:
 * corners, stretched edges and a transparent centre.
 */
package com.player.video.ImageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.videoplayer.xvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameTest extends EditorHost {

    @Test
    public void frameIsComposedAtTheImageSizeAndIndexZeroRemovesIt() throws Exception {
        EditImageActivityNew a = open(1);
        Bitmap image = ((MeshView) a.findViewById(R.id.meshView)).getBitmap();
        ImageView border = a.findViewById(R.id.imgBorder);
        // Tool index 4 has to be the border tool, because the assertions below need rcvBorder to
        // be filled.
        tool(a, 4);
        // Position 2 in the border list matches the border_2 assets that piece reads.
        tap(a, R.id.rcvBorder, 2);
        Bitmap frame = ((BitmapDrawable) border.getDrawable()).getBitmap();
        assertEquals(image.getWidth(), frame.getWidth());
        assertEquals(image.getHeight(), frame.getHeight());
        int w = frame.getWidth(), h = frame.getHeight();
        // corners at their own size, edges stretched between them, the middle left clear
        assertEquals(piece(a, "l-t").getPixel(0, 0), frame.getPixel(0, 0));
        // The corner is drawn unscaled in the bottom-right, so its pixel (23, 23) lands on (w - 1,
        // h - 1) only when the piece is 24 pixels square.
        assertEquals(piece(a, "r-b").getPixel(23, 23), frame.getPixel(w - 1, h - 1));
        assertEquals(piece(a, "t").getPixel(4, 12), frame.getPixel(w / 2, 12));
        assertEquals(piece(a, "l").getPixel(12, 4), frame.getPixel(12, h / 2));
        // Zero is a fully transparent pixel, so no piece may cover the middle.
        assertEquals(0, frame.getPixel(w / 2, h / 2));
        tap(a, R.id.rcvBorder, 0);
        assertNull(((BitmapDrawable) border.getDrawable()).getBitmap());
    }

    /**
     * Loads one named piece of the second border, such as "l-t" or "r-b".
     */
    static Bitmap piece(EditImageActivityNew a, String name) {
        return AssetImages.loadBitmap(a, "border/border_2/" + name + ".png");
    }
}
