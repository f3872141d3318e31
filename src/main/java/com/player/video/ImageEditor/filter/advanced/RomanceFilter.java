/*
 * Blends 20% of a fixed pink into every pixel, so black becomes 0.2, 0.12, 0.14 and white becomes
 * 1.0, 0.92, 0.94.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Soft red-pink wash.
 */
public class RomanceFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = mix(c, vec3(1.0, 0.6, 0.7), 0.2);\n");

    public RomanceFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
