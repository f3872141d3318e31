/*
 * Blends 30% of a light pink into the colour, then raises each channel to the power 0.9, which
 * lifts darker values more than bright ones.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Bright cherry-blossom pink.
 */
public class SakuraFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = mix(c, vec3(1.0, 0.75, 0.85), 0.3);\n"
            + "    c = pow(c, vec3(0.9));\n");

    public SakuraFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
