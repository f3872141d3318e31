package com.player.video.ImageEditor.filter.advanced.adjust;

import android.opengl.GLES20;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Washes the image out toward a flat grey.
 */
public class Fade extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float shift;\n"
            + "uniform float intensity;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    c = mix(vec3(0.5 + shift), c, intensity);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    private final float shift;
    private final float intensity;

    /**
     * @param shift moves the grey the image fades to, 0 is mid grey
     * @param intensity how much of the image is kept, 1 (all, unchanged) .. 0 (flat grey)
     */
    public Fade(float shift, float intensity) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.shift = shift;
        this.intensity = intensity;
    }

    @Override
    public void init() {
        super.init();
        setFloat(GLES20.glGetUniformLocation(getProgram(), "shift"), shift);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "intensity"), intensity);
    }
}
