/*
 * Computes Rec. 601 luma as grey and blends linearly from a dark plum at grey 0 to a pale flesh
 * tone at grey 1, so the input hue is discarded and only its brightness picks the tone.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Red-brown duotone from dark plum to pale flesh.
 */
public class FreudFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float grey = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = mix(vec3(0.1, 0.0, 0.05), vec3(1.0, 0.75, 0.6), grey);\n");

    public FreudFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
