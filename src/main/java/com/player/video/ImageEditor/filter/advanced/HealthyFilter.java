/*
 * Pushes each channel 25% further from its Rec. 601 luma grey to raise saturation (a channel 0.2
 * above grey ends 0.25 above), then scales red by 1.08 and blue by 0.97.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Rosy, with richer colour.
 */
public class HealthyFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    float grey = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = mix(vec3(grey), c, 1.25);\n"
            + "    c *= vec3(1.08, 1.0, 0.97);\n");

    public HealthyFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
