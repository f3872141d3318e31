/*
 * Moves each RGB channel away from or toward 0.5 by a factor in the shader and clamps the result
 * to 0..1, keeping alpha. The factor is fixed at construction and written to its uniform once in
 * init, after super.init.
 */
package com.player.video.ImageEditor.filter.advanced.adjust;

import android.opengl.GLES20;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Stretches or squeezes the channels around mid grey.
 */
public class ContrastFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float contrast;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    c = (c - 0.5) * contrast + 0.5;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    private final float contrast;

    /**
     * A moderate contrast boost.
     */
    public ContrastFilter() {
        // With 1.3, 0.8 becomes 0.89 and 0.2 becomes 0.11, and channels above about 0.885 or below
        // 0.115 clip. A factor of 0 makes every channel 0.5, and a negative factor mirrors the
        // channels around 0.5.
        this(1.3f);
    }

    /**
     * @param contrast factor around mid grey, 1 leaves the image unchanged
     */
    public ContrastFilter(float contrast) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.contrast = contrast;
    }

    @Override
    public void init() {
        super.init();
        setFloat(GLES20.glGetUniformLocation(getProgram(), "contrast"), contrast);
    }
}
