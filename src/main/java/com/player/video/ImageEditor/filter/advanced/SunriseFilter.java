/*
 * Multiplies the colour by a tint that moves linearly from strong orange at texture y 0 to a
 * softer peach at y 1, so at y 0.5 the multiplier is 1.15, 0.875, 0.7.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Orange-pink morning light, strongest at the top.
 */
public class SunriseFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = colorShader(""
            + "    vec3 glow = mix(vec3(1.2, 0.8, 0.55), vec3(1.1, 0.95, 0.85), textureCoordinate.y);\n"
            + "    c *= glow;\n");

    public SunriseFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
