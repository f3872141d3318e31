/*
 * Takes luma and centre distance from the input first, then stretches contrast by 1.25 around 0.5,
 * pushes saturation 20% away from that original grey, cuts blue to 0.88 and multiplies by 1 −
 * 0.6·dist², which leaves 70% at the corners.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Warm, saturated and contrasty, with darkened corners.
 */
public class HefeFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float grey = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    float dist = distance(textureCoordinate, vec2(0.5));\n"
            + "    c = (c - 0.5) * 1.25 + 0.5;\n"
            + "    c = mix(vec3(grey), c, 1.2);\n"
            + "    c *= vec3(1.05, 1.0, 0.88);\n"
            + "    c *= 1.0 - 0.6 * dist * dist;\n");

    public HefeFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
