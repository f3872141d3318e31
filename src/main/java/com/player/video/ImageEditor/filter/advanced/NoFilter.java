/*
 * Builds the filter from the base class's default vertex and fragment shader constants and adds no
 * uniforms or overrides of its own.
 */
package com.player.video.ImageEditor.filter.advanced;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

/**
 * Draws the image unchanged.
 */
public class NoFilter extends GPUImageFilter {
    public NoFilter() {
        super(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }
}
