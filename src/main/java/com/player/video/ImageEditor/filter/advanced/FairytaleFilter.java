/*
 * Blends 20% of a pale lavender into the colour, then raises each channel to the power 0.85 to
 * brighten it, so black's red goes to 0.2 and then to about 0.25.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Soft, bright lavender glow.
 */
public class FairytaleFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = mix(c, vec3(1.0, 0.9, 1.0), 0.2);\n"
            + "    c = pow(c, vec3(0.85));\n");

    public FairytaleFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
