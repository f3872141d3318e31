/*
 * Squeezes contrast to 0.85 around 0.5, then blends 12% of a beige-pink into the colour, which
 * pulls every pixel slightly toward that tone.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Soft, low contrast, beige-pink.
 */
public class TenderFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = (c - 0.5) * 0.85 + 0.5;\n"
            + "    c = mix(c, vec3(0.95, 0.85, 0.8), 0.12);\n");

    public TenderFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
