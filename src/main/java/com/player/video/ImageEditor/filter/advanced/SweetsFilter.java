/*
 * Computes luma from the input, lifts the colour by scaling by 0.9 and adding a pink offset, then
 * pushes it 15% away from that original grey, so the lift is amplified too: for grey 0.5, red
 * becomes 0.57 and then about 0.58.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Candy pastel: lifted pinks and a touch more colour.
 */
public class SweetsFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float grey = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = c * 0.9 + vec3(0.12, 0.06, 0.1);\n"
            + "    c = mix(vec3(grey), c, 1.15);\n");

    public SweetsFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
