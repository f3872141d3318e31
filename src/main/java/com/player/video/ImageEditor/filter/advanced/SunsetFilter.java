/*
 * Scales red by 1.05, green by 0.8 and blue by 0.62, then adds a purple offset that is full at
 * texture y 0 and fades linearly to nothing at y 1.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Deep orange-red evening light, with purple toward the top.
 */
public class SunsetFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c *= vec3(1.05, 0.8, 0.62);\n"
            + "    c += vec3(0.08, 0.0, 0.06) * (1.0 - textureCoordinate.y);\n");

    public SunsetFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
