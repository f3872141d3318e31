/*
 * Runs the beauty tools on the red and blue test image. White is tool 0 and Smooth is tool 1; each
 * slider is driven to level 5 and the result is read back from MeshView. The tests also expect
 * reset to bring back the very same original bitmap object, and a smoother that yields no output
 * to leave the image as it was and show a toast.
 */
package com.player.video.ImageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.github.channguyen.rsv.RangeSliderView;
import com.player.video.TestHost;
import com.videoplayer.xvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BeautyTest extends EditorHost {

    /** Opens tool i and drags its slider from the first slot to the last (level 5). */
    private static Bitmap slide(EditImageActivityNew a, int tool) {
        tool(a, tool);
        RangeSliderView slider = a.findViewById(R.id.rangeSlider);
        float[] slots = ReflectionHelpers.getField(slider, "slotPositions");
        float y = slider.getHeight() / 2f;
        touch(slider, MotionEvent.ACTION_DOWN, slots[0], y);
        touch(slider, MotionEvent.ACTION_MOVE, slots[3], y);
        touch(slider, MotionEvent.ACTION_UP, slots[5], y);
        View progress = a.findViewById(R.id.progressBar);
        TestHost.waitFor(() -> progress.getVisibility() == View.GONE);
        return ((MeshView) a.findViewById(R.id.meshView)).getBitmap();
    }

    @Test
    public void whiteSliderShowsTheWhitenedImageAndResetTheOriginal() throws Exception {
        EditImageActivityNew a = open(1);
        Bitmap original = ((MeshView) a.findViewById(R.id.meshView)).getBitmap();
        // level 5 lifts every pixel a quarter of the way to white
        assertEquals(0xffff4040, slide(a, 0).getPixel(10, 10));
        // Reset is expected to restore the same object, not an equal copy.
        click(a.findViewById(R.id.imv_reset_beau));
        assertSame(original, ((MeshView) a.findViewById(R.id.meshView)).getBitmap());
    }

    /** Smooth blends in a blur (at the colour edge, 3 red + 2 blue pixels); White then keeps it. */
    @Test
    public void smoothBlursAndWhiteKeepsTheSmoothLevel() throws Exception {
        EditImageActivityNew a = open(1);
        Bitmap smooth = slide(a, 1);
        // Pixel (10, 10) is far from the colour edge and stays pure red. Column 159 is the last
        // red column, beside blue at 160, so the blur shows there.
        assertEquals(0xffff0000, smooth.getPixel(10, 10));
        assertEquals(0xffcc0033, smooth.getPixel(159, 10));
        // The check button commits the smoothed image, so White is applied on top of it.
        click(a.findViewById(R.id.imv_check_vip_beau));
        Bitmap both = slide(a, 0);
        assertEquals(0xffff4040, both.getPixel(10, 10));
        assertEquals(0xffd94066, both.getPixel(159, 10));
    }

    /**
     * A shadow whose getOutput returns null stands for a smoothing run that fails.
     */
    @Implements(AmniXSkinSmooth.class)
    public static class FailingSmoother {
        @Implementation
        protected Bitmap getOutput() {
            return null;
        }
    }

    @Test
    @Config(shadows = FailingSmoother.class, instrumentedPackages = "com.player.video.ImageEditor.AmniXSkinSmooth")
    public void failedRunSaysUnableToProcess() throws Exception {
        EditImageActivityNew a = open(1);
        Bitmap original = ((MeshView) a.findViewById(R.id.meshView)).getBitmap();
        // On failure the mesh keeps the original bitmap object.
        assertSame(original, slide(a, 0));
        assertEquals("Unable to Process!", ShadowToast.getTextOfLatestToast());
    }
}
