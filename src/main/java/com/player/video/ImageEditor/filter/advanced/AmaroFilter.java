/*
 * Colour filter that scales each channel and adds a fixed offset, using the pass-through vertex
 * shader.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Brighter, with a light warm tint.
 */
public class AmaroFilter extends GPUImageFilter {
    /**
     * Mid grey 0.5 becomes (0.60, 0.58, 0.53): red rises most and blue least.
     */
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = c * vec3(1.12, 1.08, 0.98) + 0.04;\n");

    public AmaroFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
