/*
 * Checks the Adjust panel, which is tool 5. Picking each of its seven sliders adds nothing,
 * dragging it adds that slider's filter to the chain in a fixed order, and reopening the panel
 * restores the applied level. The recorder from FilterChainTest replaces the processor, so no GL
 * work runs.
 */
package com.player.video.ImageEditor;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.SeekBar;

import com.player.video.ImageEditor.filter.advanced.adjust.BrightnessFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.ContrastFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.ExposureFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.Fade;
import com.player.video.ImageEditor.filter.advanced.adjust.SaturationFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.SharpenFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.Warmth;
import com.videoplayer.xvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdjustTest extends EditorHost {

    /** Drags the seek bar to the given fraction of its track. */
    static void drag(SeekBar bar, float fraction) {
        // Maps the fraction onto the track between the paddings. For example, width 400 with
        // paddings of 20 and 20 at 0.75 gives 20 + 0.75 × 360 = 290.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // A down and an up at the same x set the progress to that point; the idle step then runs
        // what the change queued.
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        idle();
    }

    @Test
    public void eachSliderAddsItsAdjustment() throws Exception {
        EditImageActivityNew a = open(1);
        FilterChainTest.recorder(a);
        tool(a, 5);
        SeekBar bar = a.findViewById(R.id.seekBarAdjust);
        List<Class<?>> order = Arrays.asList(BrightnessFilter.class, ContrastFilter.class, SaturationFilter.class,
                ExposureFilter.class, Warmth.class, SharpenFilter.class, Fade.class);
        // Modes run from 0 to 6 in order, so before mode m is dragged the chain holds the first m
        // filters, and afterwards m + 1.
        for (int mode = 0; mode < 7; mode++) {
            // picking a slider changes nothing by itself; moving it adds its adjustment
            tap(a, R.id.rcvAdjust, mode);
            assertEquals("mode " + mode, order.subList(0, mode), FilterChainTest.classes(FilterChainTest.chain(a)));
            drag(bar, 0.75f);
            assertEquals("mode " + mode, order.subList(0, mode + 1), FilterChainTest.classes(FilterChainTest.chain(a)));
        }
        // the panel opens again at the applied levels: Exposure (0-200) stands at 150
        click(a.findViewById(R.id.imv_cancel_adjust));
        // After cancelling, tool 5 is reopened and mode 3, Exposure, is picked.
        tool(a, 5);
        tap(a, R.id.rcvAdjust, 3);
        bar = a.findViewById(R.id.seekBarAdjust);
        assertEquals(200, bar.getMax());
        // 0.75 of Exposure's maximum of 200 gives 150.
        assertEquals(150, bar.getProgress());
        // Cancelling the panel leaves all seven applied filters in the chain.
        assertEquals(order, FilterChainTest.classes(FilterChainTest.chain(a)));
    }
}
