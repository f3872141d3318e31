/*
 * Sets every channel to the Rec. 601 luma, the dot product with 0.299, 0.587 and 0.114, so pure
 * red becomes grey 0.299 and pure green becomes 0.587.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Black and white: each pixel becomes its grey value.
 */
public class InkwellFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float grey = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = vec3(grey);\n");

    public InkwellFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
