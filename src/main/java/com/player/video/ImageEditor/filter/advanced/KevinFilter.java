/*
 * Multiplies red by 1.1, green by 1.02 and blue by 0.8, then adds 0.02 to each, so white comes out
 * of this step as 1.12, 1.04, 0.82.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Golden warm tint.
 */
public class KevinFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = c * vec3(1.1, 1.02, 0.8) + 0.02;\n");

    public KevinFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
