/*
 * Tests the filter group on its own, without an editor. Nested groups are flattened, and empty
 * groups and nulls are dropped. Framebuffers appear only once a size is known, with one fewer than
 * the number of passes, and only the first pass gets the caller's vertices. Recording passes log
 * each draw to a shared static list, which the test clears before each check.
 */
package com.player.video.ImageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import com.player.video.ImageEditor.filter.advanced.FilterGroup;
import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterGroupTest extends EditorHost {

    /** Notes each draw: the filter, the texture it reads and whether it got the caller's vertices. */
    static class Pass extends GPUImageFilter {
        static final List<Object> draws = new ArrayList<>();
        int width;

        @Override
        public void draw(int texture, FloatBuffer vertices, FloatBuffer coords) {
            draws.add(this);
            // Records whether the vertices are the very CALLER buffer, compared by identity.
            draws.add(vertices == CALLER);
        }

        @Override
        public void onSizeChanged(int w, int h) {
            width = w;
        }
    }

    /**
     * Serves only as an identity marker for the caller's vertex buffer.
     */
    static final FloatBuffer CALLER = FloatBuffer.allocate(8);

    @Test
    public void nestedGroupsAreFlattenedAndGetOneFramebufferPerPassButTheLast() {
        Pass a = new Pass(), b = new Pass(), c = new Pass(), d = new Pass();
        FilterGroup inner = new FilterGroup(new ArrayList<>(Arrays.asList(b, c)));
        FilterGroup group = new FilterGroup();
        group.addFilter(a);
        group.addFilter(inner);
        group.addFilter(new FilterGroup());
        // The empty group and the null are expected to leave no trace in the merged list.
        group.addFilter(null);
        group.addFilter(d);
        assertEquals(Arrays.asList(a, b, c, d), group.getMergedFilters());
        assertEquals(4, group.getFilterCount());

        group.setup();
        Pass.draws.clear();
        // Drawing before onSizeChanged is expected to do nothing.
        group.draw(7, CALLER, CALLER);
        // nothing is drawn before the size (and so the framebuffers) is known
        assertEquals(0, Pass.draws.size());
        group.onSizeChanged(64, 48);
        // Four passes need three framebuffers, one for each pass except the last.
        assertEquals(3, ((int[]) ReflectionHelpers.getField(group, "framebuffers")).length);
        // The size reaches c even though it was added inside a nested group.
        assertEquals(64, c.width);
        Pass.draws.clear();
        group.draw(7, CALLER, CALLER);
        // only the first pass draws with the caller's vertices, the rest full-frame
        assertEquals(Arrays.asList(a, true, b, false, c, false, d, false), Pass.draws);

        FilterGroup single = new FilterGroup();
        single.addFilter(new Pass());
        single.onSizeChanged(64, 48);
        // A single pass needs no framebuffer, so the array is empty. A group with no filters never
        // allocates one, so its array stays null.
        assertEquals(0, ((int[]) ReflectionHelpers.getField(single, "framebuffers")).length);
        FilterGroup empty = new FilterGroup();
        empty.onSizeChanged(64, 48);
        assertNull(ReflectionHelpers.getField(empty, "framebuffers"));
        // Destroy clears the framebuffers and leaves the member filters uninitialised.
        group.destroy();
        assertNull(ReflectionHelpers.getField(group, "framebuffers"));
        assertFalse(c.isInitialized());
    }
}
