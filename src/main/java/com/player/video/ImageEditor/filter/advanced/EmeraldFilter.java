/*
 * Scales red by 0.85, green by 1.1 and blue by 0.95, then stretches each channel by 1.1 around
 * 0.5, so 0.9 becomes 0.94 and 0.1 becomes 0.06.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Green tint with a little more contrast.
 */
public class EmeraldFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c *= vec3(0.85, 1.1, 0.95);\n"
            + "    c = (c - 0.5) * 1.1 + 0.5;\n");

    public EmeraldFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
