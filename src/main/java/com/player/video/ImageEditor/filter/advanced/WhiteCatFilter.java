/*
 * Keeps 70% of each channel's distance from luma grey, which lowers saturation, then raises each
 * channel to the power 0.75 to brighten it, so 0.5 becomes about 0.59.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * High key: bright and pale.
 */
public class WhiteCatFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float grey = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = mix(vec3(grey), c, 0.7);\n"
            + "    c = pow(c, vec3(0.75));\n");

    public WhiteCatFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
