/*
 * Checks how the editor builds its filter chain and hands it to the processor. A recording
 * processor replaces the GL one, so the tests can assert the exact call order and which bitmap is
 * shown. Reflection helpers read the private chain and list the classes of its merged filters. The
 * tests cover picking a filter from the list and setting texture and adjustment levels directly.
 */
package com.player.video.ImageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.player.video.ImageEditor.filter.advanced.FilterGroup;
import com.player.video.ImageEditor.filter.advanced.SketchFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.BrightnessFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.ContrastFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.ExposureFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.Fade;
import com.player.video.ImageEditor.filter.advanced.adjust.SaturationFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.SharpenFilter;
import com.player.video.ImageEditor.filter.advanced.adjust.Warmth;
import com.player.video.ImageEditor.filters.FilterType;
import com.player.video.ImageEditor.gpu.base.GPUImageFilter;
import com.player.video.ImageEditor.gpu.render.FilterProcessor;
import com.videoplayer.xvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterChainTest extends EditorHost {

    /** Records what the editor asks of the processor; its output stands for what GL would draw. */
    static class Recorder extends FilterProcessor {
        final List<Object> calls = new ArrayList<>();
        final Bitmap output = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);

        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override public void init() { calls.add("init"); }
        @Override public void setSource(Bitmap b) { calls.add(b); }
        @Override public void process(FilterGroup g) { calls.add(g); }
        @Override public Bitmap getOutput() { calls.add("getOutput"); return output; }
    }

    /**
     * Swaps in a new recorder through the private filterProcessor field. Call it after open and
     * before any tool is used, so every later run is recorded.
     */
    static Recorder recorder(EditImageActivityNew a) {
        Recorder r = new Recorder();
        ReflectionHelpers.setField(a, "filterProcessor", r);
        return r;
    }

    /**
     * Reads the private chain, which can be null before any filter is set.
     */
    static FilterGroup chain(EditImageActivityNew a) {
        return ReflectionHelpers.getField(a, "filterChain");
    }

    /**
     * A null group or a null merged list gives an empty list, so asserts can compare against empty
     * sublists.
     */
    static List<Class<?>> classes(FilterGroup g) {
        List<Class<?>> out = new ArrayList<>();
        if (g != null && g.getMergedFilters() != null) for (GPUImageFilter f : g.getMergedFilters()) out.add(f.getClass());
        return out;
    }

    @Test
    public void pickedFilterIsRunOnTheImageAndShown() throws Exception {
        EditImageActivityNew a = open(1);
        MeshView mesh = a.findViewById(R.id.meshView);
        Bitmap image = mesh.getBitmap();
        Recorder r = recorder(a);
        tool(a, 2);
        // Passing the SKETCH ordinal as the list position relies on the list following FilterType
        // order.
        tap(a, R.id.rcvFilter, FilterType.SKETCH.ordinal());
        assertEquals(Arrays.asList(SketchFilter.class), classes(chain(a)));
        // One run is init, then setSource with the shown image, process with the current chain,
        // and getOutput.
        assertEquals(Arrays.asList("init", image, chain(a), "getOutput"), r.calls);
        assertSame(r.output, mesh.getBitmap());
        r.calls.clear();
        // Position 0 empties the chain without calling the processor, and the mesh goes back to
        // the original bitmap object.
        tap(a, R.id.rcvFilter, 0);
        assertEquals(0, chain(a).getFilterCount());
        assertEquals(0, r.calls.size());
        assertSame(image, mesh.getBitmap());
    }

    /** Texture first, then the adjustments in a fixed order, each level mapped; neutral drops out. */
    @Test
    public void chainOrderAndLevels() throws Exception {
        EditImageActivityNew a = open(1);
        recorder(a);
        a.setTexture(FilterType.SKETCH.ordinal(), FilterType.SKETCH);
        int[] levels = {80, 80, 20, 150, 75, 40, 25};
        // The levels are set from last to first, so the assert shows the chain order does not
        // depend on call order.
        for (int i = 6; i >= 0; i--) a.setAdjustmentValue(i, levels[i]);
        List<GPUImageFilter> f = chain(a).getMergedFilters();
        assertEquals(Arrays.asList(SketchFilter.class, BrightnessFilter.class, ContrastFilter.class, SaturationFilter.class,
                ExposureFilter.class, Warmth.class, SharpenFilter.class, Fade.class), classes(chain(a)));
        // These are the values expected for the levels above. For example, brightness level 80 is
        // read back as 0.3 and exposure level 150 as 1.5.
        float[] expected = {0.3f, 1.3f, -0.3f, 1.5f, 0.5f, 0.2f, 0.75f};
        String[] fields = {"brightness", "contrast", "saturation", "exposure", "warmth", "amount", "intensity"};
        for (int i = 0; i < 7; i++) {
            // Each filter's private field is compared within 1e-4. Index i + 1 skips the texture
            // filter at the head of the chain.
            assertEquals(fields[i], expected[i], (float) ReflectionHelpers.getField(f.get(i + 1), fields[i]), 1e-4f);
        }
        // At these levels each adjustment drops out, leaving only the texture.
        int[] neutral = {50, 50, 50, 100, 50, 30, 0};
        for (int i = 0; i < 7; i++) a.setAdjustmentValue(i, neutral[i]);
        assertEquals(Arrays.asList(SketchFilter.class), classes(chain(a)));
        // Texture NONE at position 0 leaves the chain with no filters at all.
        a.setTexture(0, FilterType.NONE);
        assertEquals(0, chain(a).getFilterCount());
    }
}
