/*
 * Writes .acv tone-curve files byte by byte, loads them into ResourceFilter and reads its private
 * lookup table by reflection to check each channel's output level. Curves with several points must
 * pass through every point and hold the end values beyond them. A file cut short must leave the
 * table as identity. Every filter type that the factory builds as a ResourceFilter must change the
 * image, and 26 of them are expected.
 */
package com.player.video.ImageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.player.video.ImageEditor.filter.advanced.ResourceFilter;
import com.player.video.ImageEditor.filters.FilterFactory;
import com.player.video.ImageEditor.filters.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The .acv reading: per curve (output, input) points; red/green/blue curves, then the composite. */
@RunWith(RobolectricTestRunner.class)
public class ToneCurveTest extends EditorHost {

    /** An .acv file; each curve is given as input, output, input, output ... */
    static byte[] acv(int[]... curves) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // All values are big-endian 16-bit, as DataOutputStream writes them: a header short, the
        // curve count, then each curve's point count followed by its points.
        out.writeShort(4);
        out.writeShort(curves.length);
        for (int[] c : curves) {
            out.writeShort(c.length / 2);
            for (int i = 0; i < c.length; i += 2) {
                // Each point is stored output first and input second, the reverse of the order in
                // which callers give them.
                out.writeShort(c[i + 1]);
                out.writeShort(c[i]);
            }
        }
        return bytes.toByteArray();
    }

    static int level(ResourceFilter f, int input, int channel) {
        byte[] lookup = ReflectionHelpers.getField(f, "lookup");
        // The table holds four bytes per input level, with offsets 0, 1 and 2 for red, green and
        // blue, and & 0xff reads stored values 128 to 255 as unsigned.
        return lookup[input * 4 + channel] & 0xff;
    }

    static ResourceFilter load(byte[] file) {
        ResourceFilter f = new ResourceFilter();
        f.load(new ByteArrayInputStream(file));
        return f;
    }

    @Test
    public void channelCurveThenCompositeSplineThroughPointsEndsHeld() throws Exception {
        int[] line = {0, 0, 255, 255};
        // composite lifts 0 to 64, red is inverted: red 0 -> 255 -> 255, red 255 -> 0 -> 64
        ResourceFilter f = load(acv(new int[]{0, 64, 255, 255}, new int[]{0, 255, 255, 0}, line, line));
        assertEquals(255, level(f, 0, 0));
        assertEquals(64, level(f, 255, 0));
        assertEquals(64, level(f, 0, 1));
        assertEquals(255, level(f, 255, 2));
        // three points: the curve goes through each, and holds the end values beyond them
        f = load(acv(new int[]{64, 32, 128, 160, 192, 224}));
        assertEquals(32, level(f, 0, 0));
        assertEquals(32, level(f, 64, 1));
        assertEquals(160, level(f, 128, 2));
        assertEquals(224, level(f, 192, 0));
        assertEquals(224, level(f, 255, 1));
        // Input 96 lies between the points at 64 and 128, so its output must fall between their
        // outputs, 32 and 160.
        assertTrue(level(f, 96, 0) > 32 && level(f, 96, 0) < 160);
    }

    @Test
    public void cutShortFileLeavesTheImageAsItIs() throws Exception {
        byte[] whole = acv(new int[]{0, 255, 255, 0});
        // Dropping the last two bytes removes the final point's input, so the read ends early.
        byte[] cut = new byte[whole.length - 2];
        System.arraycopy(whole, 0, cut, 0, cut.length);
        ResourceFilter f = load(cut);
        // Checks red at inputs 0, 51, 102, 153, 204 and 255, each of which must map to itself.
        for (int i = 0; i < 256; i += 51) assertEquals(i, level(f, i, 0));
    }

    /** Each of the 26 curve looks reads its raw file into a curve that changes the image. */
    @Test
    public void everyCurveLookReadsItsFile() {
        int curves = 0;
        for (FilterType type : FilterType.values()) {
            Object f = FilterFactory.createFilter(type, RuntimeEnvironment.getApplication());
            // Counts only the filter types whose factory product is a ResourceFilter.
            if (f instanceof ResourceFilter) {
                curves++;
                boolean changes = false;
                // A look passes if red or blue differs from identity at any input; green is not
                // checked.
                for (int i = 0; i < 256; i++) changes |= level((ResourceFilter) f, i, 0) != i || level((ResourceFilter) f, i, 2) != i;
                assertTrue(type.name(), changes);
            }
        }
        assertEquals(26, curves);
    }
}
