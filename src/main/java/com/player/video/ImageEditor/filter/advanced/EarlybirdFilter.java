/*
 * Blends 35% of a sepia matrix into the colour, scales it by 0.9 and adds a warm offset, then
 * multiplies by 1 − 0.5·dist², where dist is the texture-space distance from the centre, so a
 * corner (dist ≈ 0.707) keeps 75%.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Warm, faded, part sepia, with darkened corners.
 */
public class EarlybirdFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float dist = distance(textureCoordinate, vec2(0.5));\n"
            + "    vec3 sepia = vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)), dot(c, vec3(0.272, 0.534, 0.131)));\n"
            + "    c = mix(c, sepia, 0.35);\n"
            + "    c = c * 0.9 + vec3(0.08, 0.05, 0.0);\n"
            + "    c *= 1.0 - 0.5 * dist * dist;\n");

    public EarlybirdFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
