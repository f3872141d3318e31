/*
 * Raises each channel to the power 0.9 to lift the mid tones (0.5 becomes about 0.54), scales red
 * by 1.05 and blue by 0.92, then adds 0.03 to every channel.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Warm glow with lifted shadows.
 */
public class RiseFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = pow(c, vec3(0.9)) * vec3(1.05, 1.0, 0.92) + 0.03;\n");

    public RiseFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
