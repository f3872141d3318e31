package com.player.video.ImageEditor;

import android.graphics.Bitmap;

/**
 * Skin smoothing on the CPU, used from a worker thread. The input is blurred and the blur is
 * blended over it by the smoothing level; the detail level then lifts every pixel toward white.
 * Both levels at 0 give back a copy of the input.
 */
public class AmniXSkinSmooth {
    private static AmniXSkinSmooth instance;

    private Bitmap input;
    private boolean recycleInput;
    private int smoothing;
    private int detailLevel;

    private AmniXSkinSmooth() {
    }

    public static synchronized AmniXSkinSmooth getInstance() {
        if (instance == null) {
            instance = new AmniXSkinSmooth();
        }
        return instance;
    }

    /**
     * With recycle set, release() also recycles the input bitmap.
     */
    public synchronized void setInput(Bitmap bitmap, boolean recycle) {
        input = bitmap;
        recycleInput = recycle;
    }

    public synchronized void reset() {
        smoothing = 0;
        detailLevel = 0;
    }

    public synchronized void setParams(int strength, int detail) {
        smoothing = strength;
        detailLevel = detail;
    }

    /**
     * 0 keeps the input; 1000 and above replace it by the blur.
     */
    public synchronized void setSmoothing(int strength) {
        smoothing = strength;
    }

    /**
     * Each step lifts the pixels 5% of the way to white, up to 10 steps.
     */
    public synchronized void setDetailLevel(int detail) {
        detailLevel = detail;
    }

    public synchronized Bitmap getOutput() {
        if (input == null) {
            return null;
        }
        int w = input.getWidth();
        int h = input.getHeight();
        int[] pixels = new int[w * h];
        input.getPixels(pixels, 0, w, 0, 0, w, h);

        float blend = Math.max(0, Math.min(smoothing, 1000)) / 1000f;
        float lift = Math.max(0, Math.min(detailLevel, 10)) * 0.05f;
        int[] blurred = blend > 0 ? boxBlur(pixels, w, h, Math.max(1, Math.min(w, h) / 100)) : pixels;

        int[] out = new int[w * h];
        for (int i = 0; i < out.length; i++) {
            int p = pixels[i];
            int b = blurred[i];
            int red = mix((p >> 16) & 0xff, (b >> 16) & 0xff, blend, lift);
            int green = mix((p >> 8) & 0xff, (b >> 8) & 0xff, blend, lift);
            int blue = mix(p & 0xff, b & 0xff, blend, lift);
            out[i] = (p & 0xff000000) | (red << 16) | (green << 8) | blue;
        }
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(out, 0, w, 0, 0, w, h);
        return output;
    }

    public synchronized void release() {
        if (recycleInput && input != null) {
            input.recycle();
        }
        input = null;
    }

    private static int mix(int source, int blur, float blend, float lift) {
        float value = source + (blur - source) * blend;
        value += (255 - value) * lift;
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /**
     * Box blur of the given radius, one horizontal and one vertical pass with running sums.
     */
    private static int[] boxBlur(int[] src, int w, int h, int radius) {
        int[] tmp = new int[w * h];
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            blurLine(src, tmp, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            blurLine(tmp, dst, x, w, h, radius);
        }
        return dst;
    }

    private static void blurLine(int[] src, int[] dst, int start, int step, int length, int radius) {
        int sumR = 0, sumG = 0, sumB = 0;
        // The window is clamped at both ends, so the edge pixel counts several times.
        for (int i = -radius; i <= radius; i++) {
            int p = src[start + Math.max(0, Math.min(length - 1, i)) * step];
            sumR += (p >> 16) & 0xff;
            sumG += (p >> 8) & 0xff;
            sumB += p & 0xff;
        }
        int size = radius * 2 + 1;
        for (int i = 0; i < length; i++) {
            int index = start + i * step;
            dst[index] = (src[index] & 0xff000000) | ((sumR / size) << 16) | ((sumG / size) << 8) | (sumB / size);
            int out = src[start + Math.max(0, i - radius) * step];
            int in = src[start + Math.min(length - 1, i + radius + 1) * step];
            sumR += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
            sumG += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
            sumB += (in & 0xff) - (out & 0xff);
        }
    }
}
