/*
 * Both constructors apply one Quicksand typeface that every instance shares.
 */
package com.player.video.ImageEditor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView set in the Quicksand font from assets/fonts.
 */
public class QuicksandTextView extends TextView {
    /**
     * Static cache shared by all instances: the font file is read from assets only on the first
     * construction.
     */
    private static Typeface quicksand;

    public QuicksandTextView(Context context) {
        super(context);
        init();
    }

    public QuicksandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (quicksand == null) {
            quicksand = Typeface.createFromAsset(getContext().getAssets(), "fonts/Quicksand-Regular.ttf");
        }
        setTypeface(quicksand);
    }
}
