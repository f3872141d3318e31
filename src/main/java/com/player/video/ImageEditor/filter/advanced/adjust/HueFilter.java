/*
 * Rotates each pixel's RGB vector by a fixed angle about the grey diagonal in a fragment shader.
 * The shader has no uniforms, so the constructor only hands both shaders to the base class.
 */
package com.player.video.ImageEditor.filter.advanced.adjust;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Turns every colour a quarter of the way round the colour wheel (90 degrees), about
 * the grey axis.
 */
public class HueFilter extends GPUImageFilter {
    /**
     * Rodrigues' rotation: with cos near 0 the result is roughly cross(axis, c) + axis * dot(axis,
     * c). Pure red (1, 0, 0) becomes about (0.33, 0.91, -0.24) and clamps to (0.33, 0.91, 0), so
     * the clamp is needed because rotated colours can leave the 0..1 cube.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    const vec3 axis = vec3(0.57735);\n"
            + "    const float angle = 1.5708;\n"
            + "    c = c * cos(angle) + cross(axis, c) * sin(angle) + axis * dot(axis, c) * (1.0 - cos(angle));\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    public HueFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
