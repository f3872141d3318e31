/*
 * Scales each channel by 0.85 and adds a pink offset, so black becomes 0.15, 0.06, 0.08 and white
 * becomes 1.0, 0.91, 0.93.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Faded retro pink.
 */
public class N1977Filter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = c * 0.85 + vec3(0.15, 0.06, 0.08);\n");

    public N1977Filter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
