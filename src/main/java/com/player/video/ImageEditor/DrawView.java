/*
 * A view that stamps brush bitmaps from the app's assets along the path the finger draws.
 * onTouchEvent builds the path and invalidates. onDraw then redraws every stamp from scratch
 * through drawStamps, which only draws after setDraw(true). On finger-up the save listener is
 * called before the path is cleared. setStickerSet switches the asset folder, and setColor tints
 * every stamp.
 */
package com.player.video.ImageEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class DrawView extends View {
    private int color = 0xff000000;
    private Paint paint;
    float touchX, touchY;
    private float strokeWidth;
    private Bitmap brushBitmap;
    private Path path;
    Context context;
    PathMeasure pathMeasure;
    float centerX, centerY;
    float[] position = new float[2];
    float[] tangent = new float[2];
    private int stickerSet = 0;
    private ArrayList<String> brushNames = new ArrayList<String>();
    private boolean drawEnabled = false;
    private int brushIndex = 0;
    private OnActionUpSaveListener actionUpListener;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Loads the brush names for set 0; initPaint then loads index 0, so that set must list at
        // least one asset.
        brushNames = DrawAssets.listDrawAssets(getContext(), 0);

        initPaint();

        for (int i = 0; i < brushNames.size(); i++) {
            DebugLog.log(brushNames.get(i));
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        strokeWidth = 5;
        paint.setStrokeWidth(strokeWidth);

        brushBitmap = loadBitmap(0);

        brushBitmap = Bitmap.createScaledBitmap(brushBitmap, 80, 80, false);
        centerX = brushBitmap.getWidth() / 2;
        centerY = brushBitmap.getHeight() / 2;

        path = new Path();

    }

    /**
     * Needs a non-empty brushNames, since Random.nextInt(0) throws. The chosen brush is scaled to
     * 160×160, and drawStamps uses that width for spacing on its next pass before rescaling to 80.
     */
    private void randomizeBrush() {
        Random generator = new Random();
        int num = generator.nextInt(brushNames.size());
        brushBitmap = loadBitmap(num);
        brushBitmap = Bitmap.createScaledBitmap(brushBitmap, 160, 160, false);
        centerX = brushBitmap.getWidth() / 2;
        centerY = brushBitmap.getHeight() / 2;
    }

    public void drawStamps(Canvas canvas) {
        if (!drawEnabled)
            return;

        // Stamps are spaced one brush width apart, starting one width into the path, using the
        // width that is current when drawing starts. For a 250 px path and an 80 px brush, (int)
        // 250 / 80 = 3 stamps, at 80, 160 and 240 px.
        float startDistance = brushBitmap.getWidth();

        pathMeasure = new PathMeasure(path, false);

        float pathLength = pathMeasure.getLength();

        int brushes = (int) pathLength / brushBitmap.getWidth();

        // Brushes cycle through the set in list order and restart at the first one on every
        // redraw; each stamp reloads and rescales its asset.
        brushIndex = 0;
        for (int i = 0; i < brushes; i++) {
            pathMeasure.getPosTan(startDistance, position, tangent);
            // The tangent angle turns each stamp to follow the stroke. Translating first and then
            // rotating about the bitmap centre keeps that centre on the path point.
            float degrees = (float) (Math.atan2(tangent[1], tangent[0]) * 180.0 / Math.PI);

            brushBitmap = loadBitmap(brushIndex);
            brushBitmap = Bitmap.createScaledBitmap(brushBitmap, 80, 80, false);
            centerX = brushBitmap.getWidth() / 2;
            centerY = brushBitmap.getHeight() / 2;

            canvas.save();
            canvas.translate(position[0] - centerX, position[1] - centerY);
            canvas.rotate(degrees, centerX, centerY);



            canvas.drawBitmap(brushBitmap, 0, 0, paint);



            canvas.restore();


            startDistance += brushBitmap.getWidth();
            brushIndex++;

            if (brushIndex == brushNames.size())
                brushIndex = 0;
        }
    }

    public Bitmap loadBitmap(int index) {
        Bitmap bitmap = null;
        InputStream istr;
        try {
            // Assets are read from draw/<stickerSet>/<name>; an IOException is logged and null is
            // returned.
            istr = context.getResources().getAssets().open("draw/" + stickerSet + "/" + brushNames.get(index));
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public boolean getDrawEnabled() {
        return drawEnabled;
    }

    public void setStickerSet(int stickerSet) {
        this.stickerSet = stickerSet;
        brushNames = DrawAssets.listDrawAssets(getContext(), stickerSet);
        randomizeBrush();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStamps(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        // respond to down, move and up events
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // begin drawing a path
                path.reset();
                path.moveTo(touchX, touchY);
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                path.lineTo(touchX, touchY);
                invalidate();

                break;
            }
            case MotionEvent.ACTION_UP: {

                // The listener must be set before the first finger-up. It runs before the path is
                // reset and the view is redrawn empty.
                actionUpListener.onActionUp();
                path.reset();
                invalidate();

                paint.setXfermode(null);
                break;
            }
        }

        // Returning true claims the gesture, so the view keeps receiving move and up events.
        return true;
    }

    public void setColor(String newColor) {
        invalidate();
        // Color.parseColor throws IllegalArgumentException on strings it can't parse, such as
        // anything other than #RRGGBB, #AARRGGBB or a named colour.
        color = Color.parseColor(newColor);
        paint.setColor(color);
        // Stamps are drawn with this paint and take the colour in their own shape.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    public void setDraw(boolean enabled) {
        // Only gates drawing; touches still build the path while drawing is disabled.
        drawEnabled = enabled;
    }

    public interface OnActionUpSaveListener {
        void onActionUp();
    }

    public void setOnActionUpSave(OnActionUpSaveListener listener) {
        this.actionUpListener = listener;
    }

}
