/*
 * Declares a native YUV-to-RGBA converter and loads the gpuimage-library native library when the
 * class is first loaded.
 */
package com.player.video.ImageEditor.filter.advanced;

public class GPUImageNativeLibrary {
    public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] rgba);

    static {
        System.loadLibrary("gpuimage-library");
    }
}
