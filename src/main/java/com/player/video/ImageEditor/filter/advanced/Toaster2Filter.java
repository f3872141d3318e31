/*
 * Stretches contrast by 1.2 around 0.5, tints to 1.15, 0.95, 0.75 with a small red and green
 * offset, then multiplies by 1 − 0.8·dist² from the centre, which leaves 60% at the corners.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Burnt orange, contrasty, with strong corners.
 */
public class Toaster2Filter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float dist = distance(textureCoordinate, vec2(0.5));\n"
            + "    c = (c - 0.5) * 1.2 + 0.5;\n"
            + "    c = c * vec3(1.15, 0.95, 0.75) + vec3(0.05, 0.02, 0.0);\n"
            + "    c *= 1.0 - 0.8 * dist * dist;\n");

    public Toaster2Filter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
