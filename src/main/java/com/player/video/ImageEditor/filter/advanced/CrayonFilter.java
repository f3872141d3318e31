/*
 * Fragment filter that finds edges from samples two pixels away and posterises the colour. init
 * looks up the texelSize uniform and the pre-draw hook fills it from the output size.
 */
package com.player.video.ImageEditor.filter.advanced;

import android.opengl.GLES20;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Crayon drawing: flat bands of brighter colour outlined with dark strokes where the image has
 * edges.
 */
public class CrayonFilter extends GPUImageFilter {
    /**
     * The stroke is the sum of the horizontal and vertical difference lengths times 1.2, clamped
     * to 1, and darkens the colour by that fraction. The colour is raised to the power 0.8 and
     * then rounded to steps of 0.2, so a channel at 0.5 becomes 0.574 and then 0.6.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 texelSize;\n"
            + "vec3 texel(vec2 offset) {\n"
            + "    return texture2D(inputImageTexture, textureCoordinate + offset * texelSize).rgb;\n"
            + "}\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 dx = texel(vec2(2.0, 0.0)) - texel(vec2(-2.0, 0.0));\n"
            + "    vec3 dy = texel(vec2(0.0, 2.0)) - texel(vec2(0.0, -2.0));\n"
            + "    float stroke = clamp((length(dx) + length(dy)) * 1.2, 0.0, 1.0);\n"
            + "    vec3 c = floor(pow(color.rgb, vec3(0.8)) * 5.0 + 0.5) / 5.0;\n"
            + "    gl_FragColor = vec4(c * (1.0 - stroke), color.a);\n"
            + "}\n";

    private int texelSizeLocation;

    public CrayonFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void init() {
        super.init();
        // Looked up after super.init, which must already have built the program.
        texelSizeLocation = GLES20.glGetUniformLocation(getProgram(), "texelSize");
    }

    @Override
    protected void onDrawArraysPre() {
        // One output pixel in texture units, for example 0.001 at 1000 wide, so the shader's
        // offsets of 2 reach two pixels to each side.
        GLES20.glUniform2f(texelSizeLocation, 1.0f / getOutputWidth(), 1.0f / getOutputHeight());
    }
}
