/*
 * Colour filter that scales red down and blue up while leaving green alone.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Blue tint: less red, more blue.
 */
public class CoolFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c *= vec3(0.9, 1.0, 1.15);\n");

    public CoolFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
