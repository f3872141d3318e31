/*
 * Stretches contrast by 1.15 but re-centres at 0.55, which lifts every channel by 0.05 (0.5
 * becomes 0.55), then scales red by 0.92 and blue by 1.1.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Cool, bright and contrasty.
 */
public class HudsonFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    c = (c - 0.5) * 1.15 + 0.55;\n"
            + "    c *= vec3(0.92, 1.0, 1.1);\n");

    public HudsonFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
