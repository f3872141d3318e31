/*
 * Colour filter that keeps 70% of the saturation, stretches contrast about mid grey and cuts blue.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * High contrast, muted colour with a yellow-green metallic cast.
 */
public class BrannanFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float grey = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = mix(vec3(grey), c, 0.7);\n"
            + "    c = (c - 0.5) * 1.3 + 0.5;\n"
            + "    c *= vec3(1.05, 1.05, 0.85);\n");

    public BrannanFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
