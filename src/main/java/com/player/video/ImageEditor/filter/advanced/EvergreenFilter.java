/*
 * Raises each channel to the power 1.1, which darkens mid tones (0.5 becomes about 0.47), then
 * scales red by 0.8, green by 1.05 and blue by 0.95.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Deep pine green: darker shadows, teal-green cast.
 */
public class EvergreenFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = pow(c, vec3(1.1)) * vec3(0.8, 1.05, 0.95);\n");

    public EvergreenFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
