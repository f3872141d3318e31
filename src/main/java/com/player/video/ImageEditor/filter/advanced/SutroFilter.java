/*
 * Takes luma and centre distance from the input first, keeps only 60% of each channel's distance
 * from grey, tints by 0.95, 0.85, 0.9, then multiplies by 1 − 0.9·dist², which leaves 55% at the
 * corners.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Dark, muted purple-brown, with heavy corners.
 */
public class SutroFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float grey = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    float dist = distance(textureCoordinate, vec2(0.5));\n"
            + "    c = mix(vec3(grey), c, 0.6);\n"
            + "    c *= vec3(0.95, 0.85, 0.9);\n"
            + "    c *= 1.0 - 0.9 * dist * dist;\n");

    public SutroFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
