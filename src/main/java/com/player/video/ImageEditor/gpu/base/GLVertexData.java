package com.player.video.ImageEditor.gpu.base;

/**
 * Vertex positions shared by the filters.
 */
public class GLVertexData {
    /**
     * A quad covering the whole viewport as a triangle strip: bottom-left, bottom-right, top-left,
     * top-right, as (x, y) pairs in clip space.
     */
    public static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
}
