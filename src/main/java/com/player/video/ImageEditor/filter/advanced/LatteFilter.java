/*
 * Blends 25% of a coffee brown into the colour, then scales by 0.9 and adds 0.06, which maps the
 * 0..1 range to 0.06..0.96 and fades the blacks.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Creamy coffee tones, faded.
 */
public class LatteFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = mix(c, vec3(0.75, 0.6, 0.45), 0.25);\n"
            + "    c = c * 0.9 + 0.06;\n");

    public LatteFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
