/*
 * Adds a fixed RGB offset scaled by warmth to every pixel, raising red and lowering blue for
 * positive values and the reverse for negative ones, then clamps.
 */
package com.player.video.ImageEditor.filter.advanced.adjust;

import android.opengl.GLES20;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Shifts the colour balance toward orange (warmer) or blue (cooler).
 */
public class Warmth extends GPUImageFilter {
    /**
     * At warmth 1, mid grey (0.5, 0.5, 0.5) becomes (0.6, 0.53, 0.4); channels already near 0 or 1
     * stop at the clamp.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float warmth;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    c += vec3(0.1, 0.03, -0.1) * warmth;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    private final float warmth;

    /**
     * @param warmth -1 (cool) .. 1 (warm), 0 leaves the image unchanged
     */
    public Warmth(float warmth) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.warmth = warmth;
    }

    @Override
    public void init() {
        super.init();
        // The uniform is queued here and applied on the next draw.
        setFloat(GLES20.glGetUniformLocation(getProgram(), "warmth"), warmth);
    }
}
