package com.player.video.ImageEditor.gpu.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.player.video.ImageEditor.Rotation;
import com.player.video.ImageEditor.TextureRotation;
import com.player.video.ImageEditor.filter.advanced.FilterGroup;
import com.player.video.ImageEditor.gpu.base.GLVertexData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a bitmap through a FilterGroup into an offscreen EGL pbuffer and reads the result back.
 * The EGL context is bound to the thread that calls init, so every call must come from that
 * thread.
 */
public class FilterProcessor {
    private static final String TAG = "FilterProcessor";

    private EGLDisplay eglDisplay;
    private EGLConfig eglConfig;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    private boolean ready;
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;
    private Bitmap source;
    private int width;
    private int height;
    private final int[] texture = new int[1];

    public FilterProcessor(Context context) {
        cubeBuffer = toBuffer(GLVertexData.CUBE);
        // glReadPixels returns the bottom row first, so the image is drawn upside down in GL
        // terms and reads back upright.
        textureBuffer = toBuffer(TextureRotation.getRotation(Rotation.NORMAL, false, true));
    }

    /**
     * Sets up the EGL display and an OpenGL ES 2.0 context once; later calls do nothing.
     */
    public void init() {
        if (ready) {
            return;
        }
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            Log.e(TAG, "eglInitialize failed");
            return;
        }
        int[] configAttributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCount = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, configAttributes, 0, configs, 0, 1, configCount, 0) || configCount[0] == 0) {
            Log.e(TAG, "No EGL config for OpenGL ES 2.0");
            return;
        }
        eglConfig = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        if (EGL14.eglGetError() != EGL14.EGL_SUCCESS) {
            Log.e(TAG, "eglCreateContext failed");
            return;
        }
        ready = true;
    }

    /**
     * Makes a pbuffer of the bitmap's size current and uploads the bitmap as the input texture.
     */
    public void setSource(Bitmap bitmap) {
        if (!ready) {
            source = bitmap;
            return;
        }
        if (eglSurface == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            if (eglSurface != null) {
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
            }
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            int[] surfaceAttributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
            eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttributes, 0);
        }
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        if (source != null) {
            GLES20.glDeleteTextures(1, texture, 0);
        }
        source = bitmap;
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Draws the source through the group into the pbuffer, then frees the group's GL objects.
     */
    public void process(FilterGroup group) {
        if (!ready || source == null) {
            return;
        }
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        group.setup();
        group.onSizeChanged(width, height);
        group.draw(texture[0], cubeBuffer, textureBuffer);
        GLES20.glFinish();
        group.release();
    }

    /**
     * Reads the pbuffer into a new ARGB_8888 bitmap. Where GL drew nothing (no EGL context, or no
     * GL implementation behind it, which reports no version) the source is returned as it is.
     */
    public Bitmap getOutput() {
        if (!ready || source == null) {
            return source;
        }
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        if (GLES20.glGetString(GLES20.GL_VERSION) == null) {
            return source;
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        pixels.position(0);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.copyPixelsFromBuffer(pixels);
        return output;
    }

    /**
     * Frees the texture, the pbuffer and the context; a later init starts afresh.
     */
    public void release() {
        if (!ready) {
            return;
        }
        if (source != null) {
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
            GLES20.glDeleteTextures(1, texture, 0);
            source = null;
        }
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (eglSurface != null) {
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = null;
        }
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        ready = false;
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
