/*
 * Colour filter that keeps 60% of the saturation, then compresses the range and adds a bluish
 * offset.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Muted, soft and cool.
 */
public class CalmFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float grey = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = mix(vec3(grey), c, 0.6);\n"
            + "    c = c * 0.9 + vec3(0.05, 0.07, 0.1);\n");

    public CalmFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
