/*
 * Stores a centre, colour, start distance and end distance given at construction and writes them
 * once into shader uniforms when init runs. The shader measures each pixel's texture-space
 * distance to the centre and uses smoothstep between start and end as the weight for blending
 * toward the vignette colour, keeping the input alpha.
 */
package com.player.video.ImageEditor.filter.advanced;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Darkens toward the edges: pixels nearer the centre than start are unchanged, pixels beyond end
 * take the vignette colour, with a smooth blend between. Distances are in texture units (0..1).
 */
public class VignetteFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 vignetteCenter;\n"
            + "uniform vec3 vignetteColor;\n"
            + "uniform float vignetteStart;\n"
            + "uniform float vignetteEnd;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float d = distance(textureCoordinate, vignetteCenter);\n"
            + "    float amount = smoothstep(vignetteStart, vignetteEnd, d);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, vignetteColor, amount), color.a);\n"
            + "}\n";

    private final PointF center;
    private final float[] color;
    private final float start;
    private final float end;

    /**
     * The point and colour array are stored by reference, so changing them later does not reach
     * the shader, because the uniforms are only written in init.
     */
    public VignetteFilter(PointF center, float[] color, float start, float end) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    @Override
    public void init() {
        super.init();
        // start must be below end, since GLSL leaves smoothstep undefined otherwise. With start
        // 0.3 and end 0.75, a pixel 0.525 from the centre gets weight 0.5.
        setFloatVec2(GLES20.glGetUniformLocation(getProgram(), "vignetteCenter"), new float[]{center.x, center.y});
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "vignetteColor"), color);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "vignetteStart"), start);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "vignetteEnd"), end);
    }
}
