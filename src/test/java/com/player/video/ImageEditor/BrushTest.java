/*
 * Tests the brush tool, which is tool 3. Strokes are drawn by touch events and each snapshot is
 * read from the preview image. Undo and redo, by button or by method, are expected to step through
 * the same snapshot objects, with at most ten kept. A chosen brush set or colour changes the
 * stamped pixels.
 */
package com.player.video.ImageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.videoplayer.xvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrushTest extends EditorHost {

    /** A stroke from (40, y) to (240, y); returns the snapshot the preview then shows. */
    static Bitmap stroke(EditImageActivityNew a, float y) {
        View draw = a.findViewById(R.id.drawingView);
        touch(draw, MotionEvent.ACTION_DOWN, 40, y);
        for (int x = 60; x <= 240; x += 20) touch(draw, MotionEvent.ACTION_MOVE, x, y);
        touch(draw, MotionEvent.ACTION_UP, 240, y);
        idle();
        return preview(a);
    }

    /**
     * Gives null when the preview has no drawable, which is the state after undoing past the first
     * stroke.
     */
    static Bitmap preview(EditImageActivityNew a) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(R.id.imgSaveDraw)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    @Test
    public void strokesStampTheBrushAndUndoRedoStepThroughThem() throws Exception {
        EditImageActivityNew a = open(1);
        tool(a, 3);
        // The reference colour is pixel (32, 32) of the first stamp in brush set 0.
        int brush = AssetImages.loadBitmap(a, "draw/0/0.png").getPixel(32, 32);
        Bitmap first = stroke(a, 60);
        // the first stamp sits one brush width (160 px for the first stroke) along the path
        assertEquals(brush, first.getPixel(200, 60));
        // Row 150 is not touched by the first stroke, so it stays fully transparent.
        assertEquals(0, first.getPixel(200, 150));
        Bitmap second = stroke(a, 150);
        assertEquals(brush, second.getPixel(200, 150));
        click(a.findViewById(R.id.imgUndo));
        // Undo goes back to the earlier snapshot object itself, checked by identity.
        assertSame(first, preview(a));
        click(a.findViewById(R.id.imgUndo));
        assertNull(preview(a));
        click(a.findViewById(R.id.imgRedo));
        assertSame(first, preview(a));
        click(a.findViewById(R.id.imgRedo));
        assertSame(second, preview(a));
        // The activity's undo and redo methods step through the same history as the buttons.
        a.undo();
        assertSame(first, preview(a));
        a.redo();
        assertSame(second, preview(a));
        // another brush: its set's stamps
        tap(a, R.id.rcvBrush, 1);
        assertEquals(AssetImages.loadBitmap(a, "draw/1/0.png").getPixel(32, 32), stroke(a, 100).getPixel(200, 100));
        // a chosen colour fills the stamps
        ((DrawView) a.findViewById(R.id.drawingView)).setColor("#00FF00");
        assertEquals(Color.GREEN, stroke(a, 150).getPixel(200, 150));
    }

    /** At most 10 snapshots are kept (the oldest goes); undo/redo with nothing left change nothing. */
    @Test
    public void keepsTheTenNewestSnapshots() throws Exception {
        // Redo with no history leaves the preview empty.
        EditImageActivityNew a = open(1);
        tool(a, 3);
        click(a.findViewById(R.id.imgRedo));
        assertNull(preview(a));
        Bitmap[] shots = new Bitmap[12];
        // Twelve strokes are drawn, but only shots[2] to shots[11] are kept. Nine undos from
        // shots[11] then land on shots[2], since 11 - 9 = 2.
        for (int i = 0; i < 12; i++) shots[i] = stroke(a, 60);
        for (int i = 0; i < 9; i++) click(a.findViewById(R.id.imgUndo));
        assertSame(shots[2], preview(a));
        // The first extra undo empties the preview. The second has nothing left to undo and
        // changes nothing.
        click(a.findViewById(R.id.imgUndo));
        click(a.findViewById(R.id.imgUndo));
        assertNull(preview(a));
        click(a.findViewById(R.id.imgRedo));
        assertNotNull(preview(a));
    }
}
