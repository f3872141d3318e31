package com.player.video.ImageEditor.filter.advanced.adjust;

import android.opengl.GLES20;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Unsharp mask: adds (or, for a negative amount, removes) the difference between each pixel and
 * the mean of its four neighbours.
 */
public class SharpenFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 texelSize;\n"
            + "uniform float amount;\n"
            + "uniform float threshold;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 blur = (texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0)).rgb\n"
            + "            + texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0)).rgb\n"
            + "            + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y)).rgb\n"
            + "            + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y)).rgb) * 0.25;\n"
            + "    vec3 detail = color.rgb - blur;\n"
            + "    float strong = step(threshold, abs(dot(detail, vec3(0.299, 0.587, 0.114))));\n"
            + "    gl_FragColor = vec4(clamp(color.rgb + detail * amount * strong, 0.0, 1.0), color.a);\n"
            + "}\n";

    private final float amount;
    private final float threshold;
    private int texelSizeLocation;

    /**
     * A clear sharpening (sharpness 10000).
     */
    public SharpenFilter() {
        this(10000.0f, 0.0f);
    }

    /**
     * @param sharpness 5000 leaves the image unchanged; each 5000 above adds the full detail once
     *                  more, values below soften toward the neighbours' mean
     * @param threshold detail whose grey value is below this (0..1) is left alone; 0 touches all
     */
    public SharpenFilter(float sharpness, float threshold) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.amount = sharpness / 5000.0f - 1.0f;
        this.threshold = threshold;
    }

    @Override
    public void init() {
        super.init();
        texelSizeLocation = GLES20.glGetUniformLocation(getProgram(), "texelSize");
        setFloat(GLES20.glGetUniformLocation(getProgram(), "amount"), amount);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "threshold"), threshold);
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniform2f(texelSizeLocation, 1.0f / getOutputWidth(), 1.0f / getOutputHeight());
    }
}
