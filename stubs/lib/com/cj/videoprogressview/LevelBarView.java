// Stand-in for videoprogressview (com.cj.videoprogressview): the part LightProgressView and
// VolumeProgressView share - a level from 0 to 1 drawn as a vertical bar filled from the bottom.
package com.cj.videoprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

abstract class LevelBarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int fillColor;
    private float progress;

    LevelBarView(Context context, AttributeSet attrs, int fillColor) {
        super(context, attrs);
        this.fillColor = fillColor;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.argb(0x80, 0x30, 0x30, 0x30));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(fillColor);
        canvas.drawRect(0, getHeight() * (1 - progress), getWidth(), getHeight(), paint);
    }
}
