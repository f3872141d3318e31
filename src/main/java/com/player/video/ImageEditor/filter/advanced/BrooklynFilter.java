/*
 * Colour filter that compresses every channel and adds a per-channel offset.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Faded, with a pale green-cyan wash.
 */
public class BrooklynFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = c * 0.85 + vec3(0.1, 0.15, 0.12);\n");

    public BrooklynFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
