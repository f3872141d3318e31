/*
 * Scales the channels down, red least, then adds a purple offset weighted by one minus the luma,
 * so black gains the full 0.1, 0.03, 0.12 and white gains nothing.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Warm pink, with purple lifted into the shadows.
 */
public class NashvilleFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float grey = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = c * vec3(0.95, 0.9, 0.8) + vec3(0.1, 0.03, 0.12) * (1.0 - grey);\n");

    public NashvilleFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
