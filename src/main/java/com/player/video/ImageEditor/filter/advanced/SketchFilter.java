/*
 * Reads the eight neighbours of each pixel one texel apart, converts each one to luma, and
 * combines them with the Sobel kernels into horizontal and vertical gradients. The gradient
 * length, scaled by 1.5 and clamped to 0..1, is the line darkness, and the output grey is one
 * minus it, with the input alpha kept. The texel step is computed from the output size and set
 * before each draw.
 */
package com.player.video.ImageEditor.filter.advanced;

import android.opengl.GLES20;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Pencil sketch: the Sobel edges of the grey image drawn dark on white paper.
 */
public class SketchFilter extends GPUImageFilter {
    /**
     * A flat area gives gx = gy = 0 and stays white. With a dark left column (0) and a bright
     * right column (1), gx = 4, which clamps to full black.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 texelSize;\n"
            + "float grey(vec2 offset) {\n"
            + "    vec3 c = texture2D(inputImageTexture, textureCoordinate + offset * texelSize).rgb;\n"
            + "    return dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "}\n"
            + "void main() {\n"
            + "    float tl = grey(vec2(-1.0, -1.0));\n"
            + "    float t = grey(vec2(0.0, -1.0));\n"
            + "    float tr = grey(vec2(1.0, -1.0));\n"
            + "    float l = grey(vec2(-1.0, 0.0));\n"
            + "    float r = grey(vec2(1.0, 0.0));\n"
            + "    float bl = grey(vec2(-1.0, 1.0));\n"
            + "    float b = grey(vec2(0.0, 1.0));\n"
            + "    float br = grey(vec2(1.0, 1.0));\n"
            + "    float gx = tr + 2.0 * r + br - tl - 2.0 * l - bl;\n"
            + "    float gy = bl + 2.0 * b + br - tl - 2.0 * t - tr;\n"
            + "    float line = clamp(length(vec2(gx, gy)) * 1.5, 0.0, 1.0);\n"
            + "    float alpha = texture2D(inputImageTexture, textureCoordinate).a;\n"
            + "    gl_FragColor = vec4(vec3(1.0 - line), alpha);\n"
            + "}\n";

    private int texelSizeLocation;

    public SketchFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void init() {
        super.init();
        // The location can only be looked up after super.init has built the program, and
        // onDrawArraysPre reuses it on every draw.
        texelSizeLocation = GLES20.glGetUniformLocation(getProgram(), "texelSize");
    }

    @Override
    protected void onDrawArraysPre() {
        // One texel in texture units is 1 over the output size, so a 720-pixel-wide output gives a
        // horizontal step of about 0.00139.
        GLES20.glUniform2f(texelSizeLocation, 1.0f / getOutputWidth(), 1.0f / getOutputHeight());
    }
}
