/*
 * Scales each channel by 0.9 and adds a warm offset, so black lifts to 0.08, 0.06, 0.02 and white
 * drops to 0.98, 0.96, 0.92.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Faded, warm and slightly yellow.
 */
public class ValenciaFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = c * 0.9 + vec3(0.08, 0.06, 0.02);\n");

    public ValenciaFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
