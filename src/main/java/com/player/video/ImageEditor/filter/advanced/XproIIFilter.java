/*
 * Takes luma and centre distance from the input, stretches contrast by 1.3 around 0.5, adds an
 * offset that blends by luma from extra blue in shadows to added red and green with less blue in
 * highlights, then multiplies by 1 − 0.5·dist².
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Cross-processed: contrast, blue shadows, yellow highlights, darker corners.
 */
public class XproIIFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float grey = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    float dist = distance(textureCoordinate, vec2(0.5));\n"
            + "    c = (c - 0.5) * 1.3 + 0.5;\n"
            + "    c += mix(vec3(0.0, 0.0, 0.08), vec3(0.06, 0.04, -0.08), grey);\n"
            + "    c *= 1.0 - 0.5 * dist * dist;\n");

    public XproIIFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
