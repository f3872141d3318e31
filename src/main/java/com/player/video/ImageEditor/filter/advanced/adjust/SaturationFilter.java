/*
 * Blends each pixel between its luma grey and its own colour with a weight of 1 + saturation.
 * Weights above 1 push the colour further from grey, and weights below 1 pull it toward grey. The
 * value is fixed at construction and queued as a uniform in init.
 */
package com.player.video.ImageEditor.filter.advanced.adjust;

import android.opengl.GLES20;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Moves the colours away from or toward their grey value.
 */
public class SaturationFilter extends GPUImageFilter {
    /**
     * With saturation 0.5, c = (0.8, 0.4, 0.2) has grey 0.4968, and mix gives grey + 1.5 * (c -
     * grey), about (0.95, 0.35, 0.05); anything past 0..1 is clamped.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float saturation;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    float grey = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = mix(vec3(grey), c, 1.0 + saturation);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    private final float saturation;

    /**
     * Half again as much colour.
     */
    public SaturationFilter() {
        this(0.5f);
    }

    /**
     * @param saturation change in saturation, -1 (grey) .. 1 (double), 0 leaves the image unchanged
     */
    public SaturationFilter(float saturation) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.saturation = saturation;
    }

    @Override
    public void init() {
        super.init();
        // setFloat only queues the upload, so the value reaches the program on the first draw,
        // when the program is in use.
        setFloat(GLES20.glGetUniformLocation(getProgram(), "saturation"), saturation);
    }
}
