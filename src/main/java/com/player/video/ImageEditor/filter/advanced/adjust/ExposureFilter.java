package com.player.video.ImageEditor.filter.advanced.adjust;

import android.opengl.GLES20;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Scales the light in the image, as a longer or shorter exposure would.
 */
public class ExposureFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float exposure;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    c *= exposure;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    private final float exposure;

    /**
     * A third more light.
     */
    public ExposureFilter() {
        this(1.3f);
    }

    /**
     * @param exposure light factor, 0 (black) .. 2 (twice the light), 1 leaves the image unchanged
     */
    public ExposureFilter(float exposure) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.exposure = exposure;
    }

    @Override
    public void init() {
        super.init();
        setFloat(GLES20.glGetUniformLocation(getProgram(), "exposure"), exposure);
    }
}
