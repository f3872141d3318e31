package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Lightens the mid tones along a log curve, as skin whitening does.
 */
public class SkinWhitenFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = log(c * 4.0 + 1.0) / log(5.0);\n");

    public SkinWhitenFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
