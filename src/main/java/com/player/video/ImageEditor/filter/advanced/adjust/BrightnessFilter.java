/*
 * Adds one brightness value to each RGB channel in the shader and clamps the result to 0..1,
 * keeping alpha. The value is fixed at construction and written to its uniform once in init, after
 * super.init has built the program.
 */
package com.player.video.ImageEditor.filter.advanced.adjust;

import android.opengl.GLES20;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Adds the same amount to every channel.
 */
public class BrightnessFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float brightness;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    c += brightness;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    private final float brightness;

    /**
     * A light brightening.
     */
    public BrightnessFilter() {
        // The default 0.15 lifts mid grey 0.5 to 0.65, and any channel already above 0.85 clips to
        // 1.
        this(0.15f);
    }

    /**
     * @param brightness -0.5 (darker) .. 0.5 (brighter), 0 leaves the image unchanged
     */
    public BrightnessFilter(float brightness) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.brightness = brightness;
    }

    @Override
    public void init() {
        super.init();
        setFloat(GLES20.glGetUniformLocation(getProgram(), "brightness"), brightness);
    }
}
