/*
 * An image view that draws its bitmap through a warp mesh. While showing is set, it also overlays
 * a dashed frame with a move handle and a resize handle that the user drags. setBitmap records the
 * bitmap size and, on request, resetMesh lays an evenly spaced grid over it. onDraw renders the
 * mesh, then draws the frame around centre cropX, cropY and records the handle rects. onTouchEvent
 * hit-tests those rects, so it depends on an earlier onDraw; it resizes or moves the frame and
 * reports through the listeners.
 */
package com.player.video.ImageEditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.videoplayer.xvideoplayer.R;

@SuppressLint("AppCompatCustomView")
public class MeshView extends ImageView {


    private int moveIconWidth;
    private int moveIconHeight;
    private OnMoveListener moveListener;
    private Rect cropRect = new Rect();

    private int cropHeight = 200;
    private int cropWidth = 300;

    private Matrix matrix = new Matrix();
    private Bitmap bitmap;
    /**
     * A mesh of 20 by 30 cells has 21 × 31 = 651 vertices, stored as x,y pairs in 1302 floats.
     */
    private float[] meshOrigin = new float[1302];
    private float[] meshVerts = new float[1302];

    private Paint linePaint;
    private OnCropChangeListener cropChangeListener;
    private Paint dashPaint;
    private Paint frameFillPaint;
    private Paint overlayPaint;

    private Bitmap scaleIcon;
    private Bitmap moveIcon;

    private String label = "datdb";
    private int warpMode = 0;

    private Rect scaleRect;
    private Rect moveRect;

    private int scaleIconWidth;
    private int scaleIconHeight;

    private boolean showing = false;

    /**
     * Centre of the frame; with the defaults, the 300×200 frame spans 550..850 by 500..700.
     */
    private int cropX = 700;
    private int cropY = 600;

    private float lastX;
    private float lastY;

    private float aspectRatio = 1.0f;

    private boolean scaling = false;
    private boolean moving = false;

    private Paint handlePaint;
    private boolean visible = true;
    private Canvas canvas = new Canvas();
    private int viewWidth;
    private int viewHeight;


    public MeshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * x, y is the frame's top-left corner. Mode 0 draws a vertical line that runs a quarter of the
     * height past the top and bottom, plus a short horizontal tick over the middle fifth; mode 1
     * is the same turned sideways. cropRect is refreshed here for hit-testing, so any other mode
     * draws nothing and leaves it unchanged.
     */
    private void drawCropFrame(float x, float y, Canvas canvas) {
        if (!showing) {
            return;
        }
        switch (warpMode) {
            case 0:
                cropRect.left = (int) x;
                cropRect.top = (int) y;
                cropRect.right = cropRect.left + cropWidth;
                cropRect.bottom = cropRect.top + cropHeight;

                canvas.drawRect(cropRect, dashPaint);

                canvas.drawLine(x + cropWidth / 2, y + cropHeight + cropHeight / 4, x + cropWidth / 2, y - cropHeight / 4, linePaint);

                canvas.drawLine(x + cropWidth * 2 / 5, y + cropHeight / 2, x + cropWidth * 3 / 5, y + cropHeight / 2, linePaint);

                break;
            case 1:
                cropRect.left = (int) x;
                cropRect.top = (int) y;
                cropRect.right = (int) x + cropWidth;
                cropRect.bottom = (int) y + cropHeight;

                canvas.drawRect(x, y, x + cropWidth, y + cropHeight, dashPaint);

                canvas.drawLine(x - cropWidth / 4, y + cropHeight / 2, x + cropWidth / 4 + cropWidth, y + cropHeight / 2, linePaint);

                canvas.drawLine(x + cropWidth / 2, y + cropHeight * 2 / 5, x + cropWidth / 2, y + cropHeight * 3 / 5, linePaint);

                break;
        }


    }

    private boolean isTouchInside(MotionEvent event, Rect rect) {
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;
        if (event.getX(0) < left)
            return false;
        if (event.getX(0) > right)
            return false;
        if (event.getY(0) < top)
            return false;
        if (event.getY(0) > bottom)
            return false;

        return true;
    }

    /**
     * Vertex i occupies elements 2i and 2i+1, so vertex 21, the first of the second row, sits at
     * 42 and 43.
     */
    private void setMeshPoint(float[] mesh, int index, float x, float y) {
        mesh[index * 2 + 0] = x;
        mesh[index * 2 + 1] = y;
    }

    //set linestyle, colors, bitmap
    public void init() {

        matrix.reset();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(0xFFFFFFFF);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(0xFFFFFFFF);
        dashPaint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#000000"));
        dashPaint.setStrokeWidth(6);
        PathEffect effect = new DashPathEffect(new float[]{10, 20}, 0);
        dashPaint.setPathEffect(effect);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);

        //rects that corresponds to the drawable icons
        moveRect = new Rect();
        scaleRect = new Rect();

        viewWidth = getResources().getDisplayMetrics().widthPixels;
        viewHeight = getResources().getDisplayMetrics().heightPixels;

        // The display size is replaced at once by getWidth() and getHeight(), which are 0 while
        // the view is still being constructed, so both stay 0 until setBitmap assigns the bitmap
        // size.
        viewWidth = getWidth();
        viewHeight = getHeight();


        setFocusable(true);
        frameFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        frameFillPaint.setColor(0x660000ff);
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(0x99ff0000);
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(0xfffffb00);
        scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.scaleicon);
        moveIcon = BitmapFactory.decodeResource(getResources(), R.drawable.moveicon);
        scaleIconWidth = (int) (scaleIcon.getWidth() * 0.8f);
        scaleIconHeight = (int) (scaleIcon.getHeight() * 0.8f);
        moveIconWidth = (int) (moveIcon.getWidth() * 0.8f);
        moveIconHeight = (int) (moveIcon.getHeight() * 0.8f);
    }

    /**
     * Fills both arrays with the same grid: 21 columns across viewWidth and 31 rows across
     * viewWidth / aspectRatio, which is the bitmap height after setBitmap. For a 1000×1500 bitmap
     * both steps are 50 px. fx uses integer division, so a width of 1010 gives x positions 50, 101
     * and so on.
     */
    public void resetMesh() {
        int index = 0;
        //set new mesh at default position
        for (int y = 0; y <= 30; y++) {
            float fy = (viewWidth / aspectRatio) * y / 30;
            for (int x = 0; x <= 20; ++x) {
                float fx = viewWidth * x / 20;
                setMeshPoint(meshVerts, index, fx, fy);
                setMeshPoint(meshOrigin, index, fx, fy);
                index += 1;
            }
        }
    }

    /**
     * Passing center as false keeps the current vertices, so a bitmap of another size is drawn
     * through the old grid.
     */
    public void setBitmap(Bitmap bmp, boolean center) {
        viewWidth = bmp.getWidth();
        viewHeight = bmp.getHeight();


        bitmap = bmp;
        aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();

        if (center) {
            resetMesh();
        }

        requestLayout();
        invalidate();
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean getShowing() {
        return showing;
    }


    @Override
    public void onDraw(Canvas canvas) {

        if (bitmap != null) {

            // The counts 20 and 30 must match the grid that resetMesh builds.
            canvas.drawBitmapMesh(bitmap, 20, 30, meshVerts, 0, null, 0, null);
        }

        if (showing) {

            drawCropFrame(cropX - cropWidth / 2, cropY - cropHeight / 2, canvas);

            // The move handle is centred on the frame's bottom-right corner and the resize handle
            // on its top-left corner, both sized from the move icon. With the defaults they sit at
            // (850, 700) and (550, 500).
            moveRect.left = cropX + cropWidth / 2 - moveIconWidth / 2;
            moveRect.right = cropX + cropWidth / 2 + moveIconWidth / 2;
            moveRect.top = cropY + cropHeight / 2 - moveIconHeight / 2;
            moveRect.bottom = cropY + cropHeight / 2 + moveIconHeight / 2;

            scaleRect.left = cropX - cropWidth / 2 - moveIconWidth / 2;
            scaleRect.right = cropX - cropWidth / 2 + moveIconWidth / 2;
            scaleRect.top = cropY - cropHeight / 2 - moveIconHeight / 2;
            scaleRect.bottom = cropY - cropHeight / 2 + moveIconHeight / 2;

            canvas.drawBitmap(moveIcon, null, moveRect, null);
            canvas.drawBitmap(scaleIcon, null, scaleRect, null);

            this.canvas = canvas;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Returning false while hidden leaves the touch to other views.
        if (!showing) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The resize handle is tested first, so it wins where it overlaps the frame.
                // onMoveStart is called without a null check, so setOnMove must have been called
                // before a drag inside the frame.
                if (isTouchInside(event, scaleRect)) {
                    scaling = true;
                    moving = false;
                    lastX = event.getX();
                    lastY = event.getY();

                    if (cropChangeListener == null)
                        break;

                    cropChangeListener.onCropStateChanged(false);

                } else if (isTouchInside(event, moveRect) || isTouchInside(event, cropRect)) {
                    moveListener.onMoveStart();
                    moving = true;
                    scaling = false;

                    if (cropChangeListener == null)
                        break;

                    cropChangeListener.onCropStateChanged(false);

                } else {
                    moving = false;
                    scaling = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float x = event.getX(0);
                float y = event.getY(0);
                int newWidth, newHeight;

                invalidate();

                // Dragging the top-left handle left or up grows the frame: a width of 300 dragged
                // from x 550 to 530 becomes 320. Sizes of 50 or less are rejected without updating
                // lastX and lastY, so the next move is measured from the last accepted point.
                if (scaling) {
                    newWidth = (int) (cropWidth - (x - lastX));
                    newHeight = (int) (cropHeight - (y - lastY));

                    if (newWidth > 50 && newHeight > 50) {
                        cropWidth = newWidth;
                        cropHeight = newHeight;

                        lastX = x;
                        lastY = y;
                    }
                } else if (moving) {
                    // The centre is placed half a size up and left of the finger, which keeps the
                    // finger on the bottom-right corner where the move handle sits. A finger at
                    // (900, 800) with a 300×200 frame gives centre (750, 700).
                    cropX = (int) (x - cropWidth / 2);
                    cropY = (int) (y - cropHeight / 2);
                    if (cropChangeListener != null)
                        cropChangeListener.onCropMoved();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only reports the end of the gesture; scaling and moving stay set until the next
                // down resets them.
                if (cropChangeListener == null)
                    break;
                cropChangeListener.onCropStateChanged(true);
                break;
        }
        return true;
    }

    public void setOnMove(OnMoveListener listener) {
        this.moveListener = listener;
    }

    public void setShowing(boolean show) {
        showing = show;
        invalidate();
    }

    public void setWarp(int warpMode) {
        this.warpMode = warpMode;
        invalidate();
    }


    /**
     * gestureEnded is false when a drag starts and true on finger-up.
     */
    public interface OnCropChangeListener {
        public void onCropStateChanged(boolean gestureEnded);

        public void onCropMoved();
    }
    public interface OnMoveListener {
        public void onMoveStart();
    }

}
