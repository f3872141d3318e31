/*
 * Squeezes contrast to 0.8 around 0.5 while re-centring at 0.52, so channels land in 0.12..0.92,
 * then scales red by 1.03 and blue by 0.95.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Faded and soft, slightly warm.
 */
public class SierraFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = (c - 0.5) * 0.8 + 0.52;\n"
            + "    c *= vec3(1.03, 1.0, 0.95);\n");

    public SierraFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
