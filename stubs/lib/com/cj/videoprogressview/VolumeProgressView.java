// Stand-in for videoprogressview's VolumeProgressView (com.cj.videoprogressview): the volume
// level 0..1 as a blue bar.
package com.cj.videoprogressview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class VolumeProgressView extends LevelBarView {

    public VolumeProgressView(Context context) {
        this(context, null);
    }

    public VolumeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.rgb(0x42, 0xA5, 0xF5));
    }
}
