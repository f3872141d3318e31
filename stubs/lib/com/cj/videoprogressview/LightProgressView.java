// Stand-in for videoprogressview's LightProgressView (com.cj.videoprogressview): the brightness
// level 0..1 as a yellow bar.
package com.cj.videoprogressview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class LightProgressView extends LevelBarView {

    public LightProgressView(Context context) {
        this(context, null);
    }

    public LightProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.rgb(0xFF, 0xD5, 0x4F));
    }
}
