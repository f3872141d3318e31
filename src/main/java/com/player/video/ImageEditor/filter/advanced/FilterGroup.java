/*
 * Chains several GPU filters so they act as one filter, with each filter's output texture becoming
 * the next filter's input. updateMergedFilters flattens nested groups into mergedFilters.
 * onSizeChanged creates one framebuffer and texture for every merged filter except the last one,
 * which draws into whatever framebuffer is bound when the pass begins. init sets up the direct
 * children, draw goes through mergedFilters in order, and destroy deletes the GL objects and
 * releases the children. draw does nothing until onSizeChanged has created the framebuffers, and
 * every GL call has to run on the thread that holds the GL context.
 */
package com.player.video.ImageEditor.filter.advanced;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import com.player.video.ImageEditor.Rotation;
import com.player.video.ImageEditor.TextureRotation;
import com.player.video.ImageEditor.gpu.base.GLVertexData;
import com.player.video.ImageEditor.gpu.base.GPUImageFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterGroup extends GPUImageFilter {
    /**
     * Every pass after the first uses cubeBuffer and rotatedTextureBuffer. The rotated coordinates
     * come from TextureRotation.getRotation with NORMAL.
     */
    private final FloatBuffer cubeBuffer;
    private int[] framebuffers;
    /**
     * filters holds the direct children, which may themselves be groups. mergedFilters holds the
     * flattened filters that are actually drawn.
     */
    protected List<GPUImageFilter> filters;
    protected List<GPUImageFilter> mergedFilters;
    private int[] outputTextures;
    private final FloatBuffer rotatedTextureBuffer;
    private final FloatBuffer textureBuffer;

    public FilterGroup() {
        this(null);
    }

    /**
     * A null list starts the group empty and leaves mergedFilters null until the first addFilter.
     */
    public FilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
        if (filters == null) {
            this.filters = new ArrayList<>();
        } else {
            updateMergedFilters();
        }
        float[] cube = GLVertexData.CUBE;
        // GL reads from direct buffers in native byte order, at 4 bytes per float. Resetting
        // position to 0 makes reading start at the first value.
        this.cubeBuffer = ByteBuffer.allocateDirect(cube.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.cubeBuffer.put(cube).position(0);
        float[] textureCoords = TextureRotation.TEXTURE_COORDS;
        this.textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(textureCoords).position(0);
        float[] rotation = TextureRotation.getRotation(Rotation.NORMAL, false, true);
        this.rotatedTextureBuffer = ByteBuffer.allocateDirect(rotation.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.rotatedTextureBuffer.put(rotation).position(0);
    }

    /**
     * Both arrays are set to null after deletion, so a second call does nothing and the draw guard
     * treats the framebuffers as gone.
     */
    private void releaseFramebuffers() {
        int[] textures = this.outputTextures;
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            this.outputTextures = null;
        }
        int[] buffers = this.framebuffers;
        if (buffers != null) {
            GLES20.glDeleteFramebuffers(buffers.length, buffers, 0);
            this.framebuffers = null;
        }
    }

    @Override
    public void destroy() {
        releaseFramebuffers();
        // Only the direct children are released here; a nested group releases its own children.
        Iterator<GPUImageFilter> it = this.filters.iterator();
        while (it.hasNext()) {
            it.next().release();
        }
        super.destroy();
    }

    @Override
    @SuppressLint("WrongCall")
    public void draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        // Runs tasks queued on this filter itself before any pass is drawn.
        runPendingOnDrawTasks();
        if (isInitialized() && this.framebuffers != null && this.outputTextures != null && this.mergedFilters != null) {
            int size = this.mergedFilters.size();
            int currentTexture = textureId;
            for (int index = 0; index < size; index++) {
                GPUImageFilter filter = this.mergedFilters.get(index);
                // Every filter but the last renders into an offscreen framebuffer
                boolean isNotLast = index < size - 1;
                if (isNotLast) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[index]);
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                }
                // Only the first pass uses the caller's vertex and texture coordinates; later
                // passes read framebuffer textures. For example, with three filters, pass 0 writes
                // to framebuffer 0, pass 1 reads texture 0 and writes to framebuffer 1, and pass 2
                // reads texture 1 and draws to the default framebuffer.
                if (index == 0) {
                    filter.draw(currentTexture, vertexBuffer, texCoordBuffer);
                } else {
                    filter.draw(currentTexture, this.cubeBuffer, this.rotatedTextureBuffer);
                }
                if (isNotLast) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    // Makes the next pass read the texture this pass just wrote.
                    currentTexture = this.outputTextures[index];
                }
            }
        }
    }

    @Override
    public void init() {
        super.init();
        Iterator<GPUImageFilter> it = this.filters.iterator();
        while (it.hasNext()) {
            // setup is called on the direct children only, and a nested group sets up its own
            // children.
            it.next().setup();
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // The old GL objects are freed before objects for the new size are made.
        if (this.framebuffers != null) {
            releaseFramebuffers();
        }
        int size = this.filters.size();
        for (int index = 0; index < size; index++) {
            this.filters.get(index).onSizeChanged(width, height);
        }
        if (this.mergedFilters != null && this.mergedFilters.size() > 0) {
            // Three merged filters need two framebuffers. A single filter gets zero-length arrays
            // and draws straight into the bound target.
            int framebufferCount = this.mergedFilters.size() - 1;
            this.framebuffers = new int[framebufferCount];
            this.outputTextures = new int[framebufferCount];
            for (int index = 0; index < framebufferCount; index++) {
                GLES20.glGenFramebuffers(1, this.framebuffers, index);
                GLES20.glGenTextures(1, this.outputTextures, index);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.outputTextures[index]);
                // Passing null data allocates width by height RGBA storage that the first pass
                // then fills.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                // Linear filtering with clamped edges keeps sampling near the texture border from
                // wrapping around.
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[index]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.outputTextures[index], 0);
                // Unbinds the texture and framebuffer so later GL code starts from the default
                // state.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }
    }

    @Override
    public void runOnDraw(Runnable runnable) {
        // Queued tasks are passed to the first merged filter and run when that filter draws. When
        // the group is empty, the task is not queued anywhere.
        if (this.mergedFilters != null && this.mergedFilters.size() > 0) {
            this.mergedFilters.get(0).runOnDraw(runnable);
        }
    }

    /**
     * Null filters are ignored. The merged list is rebuilt at once, but the framebuffers keep
     * their old count until the next onSizeChanged.
     */
    public void addFilter(GPUImageFilter filter) {
        if (filter != null) {
            this.filters.add(filter);
            updateMergedFilters();
        }
    }

    public List<GPUImageFilter> getMergedFilters() {
        // Returns the group's own list, so changes made through it affect what draw uses.
        return this.mergedFilters;
    }

    public int getFilterCount() {
        if (this.filters != null) {
            return this.filters.size();
        }
        return 0;
    }

    // Flattens nested groups into a single list of filters
    public void updateMergedFilters() {
        if (this.filters != null) {
            if (this.mergedFilters == null) {
                this.mergedFilters = new ArrayList<>();
            } else {
                this.mergedFilters.clear();
            }
            // Example: [A, Group[B, C], D] becomes [A, B, C, D]. A child group with no filters
            // adds nothing.
            for (GPUImageFilter filter : this.filters) {
                if (filter instanceof FilterGroup) {
                    FilterGroup filterGroup = (FilterGroup) filter;
                    filterGroup.updateMergedFilters();
                    List<GPUImageFilter> childMergedFilters = filterGroup.getMergedFilters();
                    if (childMergedFilters != null && !childMergedFilters.isEmpty()) {
                        this.mergedFilters.addAll(childMergedFilters);
                    }
                } else {
                    this.mergedFilters.add(filter);
                }
            }
        }
    }
}
