/*
 * Multiplies red and green by 1.1 and blue by 0.93, then adds 0.05 to red and green, so mid grey
 * 0.5 becomes 0.6, 0.6, 0.465.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Washed-out yellow with more exposure.
 */
public class WaldenFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = c * vec3(1.1, 1.1, 0.93) + vec3(0.05, 0.05, 0.0);\n");

    public WaldenFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
