/*
 * Keeps a 256-entry RGBA lookup table that starts as the identity; load fills it from a tone-curve
 * stream by fitting a natural spline to each curve and composing each channel's curve with the
 * composite curve. init uploads the table once as a 256x1 texture, onDrawArraysPre binds that
 * texture before each draw, and the shader replaces each channel with its own component of the
 * texel at that channel's value. Because only init uploads the table, load must run before init
 * for the curve to take effect, and destroy deletes the texture.
 */
package com.player.video.ImageEditor.filter.advanced;

import android.opengl.GLES20;
import android.util.Log;

import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Maps each colour channel through a Photoshop tone curve (.acv). The red, green and blue curves
 * are applied first, then the composite curve, through a 256x1 lookup texture.
 */
public class ResourceFilter extends GPUImageFilter {
    private static final String TAG = "ResourceFilter";
    /**
     * The index lands on texel centres: input level k/255 reads u = (k + 0.5)/256, so level 0
     * reads 0.5/256 and level 1 reads 255.5/256, and linear filtering never blends a level with
     * its neighbour.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D curveTexture;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 index = color.rgb * (255.0 / 256.0) + 0.5 / 256.0;\n"
            + "    float r = texture2D(curveTexture, vec2(index.r, 0.5)).r;\n"
            + "    float g = texture2D(curveTexture, vec2(index.g, 0.5)).g;\n"
            + "    float b = texture2D(curveTexture, vec2(index.b, 0.5)).b;\n"
            + "    gl_FragColor = vec4(r, g, b, color.a);\n"
            + "}\n";

    // RGBA per input level; identity until a curve file is loaded.
    private final byte[] lookup = new byte[256 * 4];
    /**
     * This is a one-element array so that glGenTextures can write the texture name into it; 0
     * means no texture exists.
     */
    private final int[] curveTexture = {0};
    private int curveTextureLocation;

    public ResourceFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        // Texel i holds i in red, green and blue and 255 in alpha, so the input passes through
        // unchanged. For 128..255, (byte) i gives a negative Java byte with the same bits, and GL
        // reads those bits as unsigned.
        for (int i = 0; i < 256; i++) {
            lookup[i * 4] = lookup[i * 4 + 1] = lookup[i * 4 + 2] = (byte) i;
            lookup[i * 4 + 3] = (byte) 255;
        }
    }

    /**
     * Reads an .acv file: a version word, a curve count, then per curve a point count and
     * (output, input) pairs, all big-endian 16-bit. The curves are composite, red, green, blue;
     * any further ones are ignored. The stream is closed.
     */
    public void load(InputStream input) {
        try {
            DataInputStream data = new DataInputStream(input);
            // The version word is read only to advance the stream, and its value is not checked.
            data.readUnsignedShort();
            int count = data.readUnsignedShort();
            // Slot 0 is the composite curve and slots 1..3 are red, green and blue; a slot stays
            // null when the file holds fewer curves.
            int[][] curves = new int[4][];
            for (int curve = 0; curve < count; curve++) {
                int points = data.readUnsignedShort();
                int[] outputs = new int[points];
                int[] inputs = new int[points];
                for (int point = 0; point < points; point++) {
                    outputs[point] = data.readUnsignedShort();
                    inputs[point] = data.readUnsignedShort();
                }
                // Curves past the fourth are still read so that the stream stays in step, but
                // their tables are dropped.
                if (curve < 4) {
                    curves[curve] = interpolate(inputs, outputs);
                }
            }
            // Each channel goes through its own curve, then that result indexes the composite
            // curve, and a missing curve acts as the identity. For example, if red maps 100 to 120
            // and the composite maps 120 to 130, the red entry at 100 becomes 130.
            for (int i = 0; i < 256; i++) {
                for (int channel = 0; channel < 3; channel++) {
                    int value = curves[channel + 1] != null ? curves[channel + 1][i] : i;
                    // interpolate clamps its output to 0..255, so value is always a valid index
                    // into the composite table.
                    value = curves[0] != null ? curves[0][value] : value;
                    lookup[i * 4 + channel] = (byte) value;
                }
            }
        } catch (IOException e) {
            // A read error such as an early end of stream leaves the table unchanged, because the
            // table is only written after every curve has been read.
            Log.e(TAG, "Unreadable curve file", e);
        } finally {
            // The stream is closed on both success and failure, and an error while closing is
            // ignored.
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The natural cubic spline through the points, sampled at 0..255 and clamped to 0..255.
     * Levels outside the first and last point keep those points' outputs.
     */
    private static int[] interpolate(int[] x, int[] y) {
        // The x array must hold at least one point with strictly increasing inputs, since equal
        // neighbours would make a segment width of zero below.
        int n = x.length;
        int[] table = new int[256];
        double[] second = new double[n];
        // With one or two points the second derivatives stay zero, so two points give a straight
        // line and one point gives a constant.
        if (n > 2) {
            // Tridiagonal system for the second derivatives, zero at both ends.
            double[] upper = new double[n];
            double[] rhs = new double[n];
            // This is the forward sweep of the Thomas algorithm: upper holds each row's reduced
            // super-diagonal and rhs its reduced right side, and index 0 stays 0 to encode the
            // zero second derivative at the first point.
            for (int i = 1; i < n - 1; i++) {
                double a = x[i] - x[i - 1];
                double b = x[i + 1] - x[i - 1];
                double c = x[i + 1] - x[i];
                double d = 6.0 * ((y[i + 1] - y[i]) / c - (y[i] - y[i - 1]) / a);
                double m = 2.0 * b - a * upper[i - 1];
                upper[i] = c / m;
                rhs[i] = (d - a * rhs[i - 1]) / m;
            }
            // Back substitution runs from the last interior point, and second[n-1] stays 0 for the
            // natural end condition.
            for (int i = n - 2; i > 0; i--) {
                second[i] = rhs[i] - upper[i] * second[i + 1];
            }
        }
        // Levels only rise, so segment only moves forward and the whole sampling makes one pass
        // over the points.
        int segment = 0;
        for (int level = 0; level < 256; level++) {
            double value;
            if (level <= x[0]) {
                value = y[0];
            } else if (level >= x[n - 1]) {
                value = y[n - 1];
            } else {
                // The loop stops before the last point, because this branch only runs while level
                // is below x[n-1].
                while (level > x[segment + 1]) {
                    segment++;
                }
                double h = x[segment + 1] - x[segment];
                // t runs from 0 to 1 across the segment, and the cubic term is zero at both ends,
                // so the curve passes exactly through every point. For example, points (0,0) and
                // (255,255) give 128 at level 128.
                double t = (level - x[segment]) / h;
                value = (1 - t) * y[segment] + t * y[segment + 1]
                        + h * h / 6.0 * (((1 - t) * (1 - t) * (1 - t) - (1 - t)) * second[segment]
                        + (t * t * t - t) * second[segment + 1]);
            }
            // Spline overshoot between points is cut at 0 or 255, so every entry fits one unsigned
            // byte.
            table[level] = (int) Math.max(0, Math.min(255, Math.round(value)));
        }
        return table;
    }

    @Override
    public void init() {
        super.init();
        // The texture is created here because it needs a current GL context and the program built
        // by super.init; glTexImage2D copies the table at this moment.
        curveTextureLocation = GLES20.glGetUniformLocation(getProgram(), "curveTexture");
        GLES20.glGenTextures(1, curveTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture[0]);
        // Clamping to the edge stops the first and last texels from wrapping into each other.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(lookup));
        // Unbinding keeps later texture calls from changing the curve texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    protected void onDrawArraysPre() {
        // The curve texture goes on texture unit 3 and the sampler uniform is given the same
        // number, so the two values must match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture[0]);
        GLES20.glUniform1i(curveTextureLocation, 3);
    }

    @Override
    public void destroy() {
        // The name is reset to 0 after deletion so that a stale texture name is not kept.
        GLES20.glDeleteTextures(1, curveTexture, 0);
        curveTexture[0] = 0;
        super.destroy();
    }
}
