/*
 * Multiplies red by 1.12 and blue by 0.85 and leaves green alone, so mid grey 0.5 becomes 0.56,
 * 0.5, 0.425.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Orange tint: more red, less blue.
 */
public class WarmFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c *= vec3(1.12, 1.0, 0.85);\n");

    public WarmFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
