/*
 * Pushes each channel 60% further from its luma grey, clamps to 0..1, then rounds to the nearest
 * multiple of 1/8, so 0.3 becomes 0.25 and 0.45 becomes 0.5.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Vivid cartoon colour: strong saturation, eight levels per channel.
 */
public class PixarFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float grey = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = mix(vec3(grey), c, 1.6);\n"
            + "    c = floor(clamp(c, 0.0, 1.0) * 8.0 + 0.5) / 8.0;\n");

    public PixarFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
