/*
 * Colour filter that maps each pixel through a sepia matrix and then mixes it 15% toward a fixed
 * paper tone.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Full sepia, faded toward old paper.
 */
public class AntiqueFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    vec3 sepia = vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)), dot(c, vec3(0.272, 0.534, 0.131)));\n"
            + "    c = mix(sepia, vec3(0.9, 0.85, 0.7), 0.15);\n");

    public AntiqueFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
