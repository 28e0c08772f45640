/*
 * Chains several GPUImage filters so they act as one. Nested groups are flattened into a merged
 * list, and each frame passes the input texture through that list in order. Every pass but the
 * last draws into an offscreen framebuffer texture, and that texture becomes the next pass's
 * input. Calls need this order: add filters, then init, then onOutputSizeChanged to build the
 * framebuffers, then onDraw with the GL context current. onDestroy frees the framebuffers and the
 * child filters.
 */
package app.gl;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterGroup extends GPUImageFilter {
    /**
     * Direct children as given, nested FilterGroups included; this list, not the merged one,
     * drives init, resizing and destruction.
     */
    private List<GPUImageFilter> filters;
    /**
     * One framebuffer per intermediate pass, index-aligned with mergedFilters and with
     * frameTextures; null until onOutputSizeChanged builds it and again after release.
     */
    private int[] frameBuffers;
    private int[] frameTextures;
    /**
     * Vertically flipped coordinates, used only by the last pass when the merged count is even.
     */
    private final FloatBuffer flippedTextureBuffer;
    /**
     * Leaf filters in drawing order; the no-arg constructor leaves this null, so nothing draws
     * until addFilter runs.
     */
    private List<GPUImageFilter> mergedFilters;
    private final FloatBuffer textureBuffer;
    private final FloatBuffer vertexBuffer;

    public FilterGroup() {
        this(null);
    }

    public FilterGroup(List<GPUImageFilter> list) {
        // The given list is kept, not copied, so later addFilter calls also change the caller's
        // list.
        this.filters = list;
        if (list == null) {
            this.filters = new ArrayList<>();
        } else {
            updateMergedFilters();
        }
        float[] vertices = GPUImageRenderer.CUBE;
        // Direct buffers in native byte order, four bytes per float, as GLES20 attribute pointers
        // need; position(0) rewinds after put so reading starts at the first value.
        this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(vertices).position(0);
        float[] textureCoords = TextureRotationUtil.TEXTURE_NO_ROTATION;
        this.textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(textureCoords).position(0);
        float[] flippedCoords = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        this.flippedTextureBuffer = ByteBuffer.allocateDirect(flippedCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.flippedTextureBuffer.put(flippedCoords).position(0);
    }

    private void releaseFramebuffers() {
        // Nulling the fields after deletion makes onDraw skip drawing and stops a second call from
        // deleting the same names again.
        int[] textures = this.frameTextures;
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            this.frameTextures = null;
        }
        int[] buffers = this.frameBuffers;
        if (buffers != null) {
            GLES20.glDeleteFramebuffers(buffers.length, buffers, 0);
            this.frameBuffers = null;
        }
    }

    @Override
    public void onDestroy() {
        releaseFramebuffers();
        // Only direct children are destroyed here; a nested group frees its own framebuffers and
        // children when it is destroyed.
        Iterator<GPUImageFilter> it = this.filters.iterator();
        while (it.hasNext()) {
            it.next().destroy();
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint({"WrongCall"})
    public void onDraw(int textureId, FloatBuffer vertexCoords, FloatBuffer textureCoords) {
        FloatBuffer lastTextureBuffer;
        runPendingOnDrawTasks();
        // Draws nothing until init has run and onOutputSizeChanged has built the framebuffers.
        // runPendingOnDrawTasks still runs on every frame.
        if (isInitialized() && this.frameBuffers != null && this.frameTextures != null && this.mergedFilters != null) {
            int size = this.mergedFilters.size();
            int index = 0;
            // Each intermediate pass replaces this with its framebuffer texture, so pass n reads
            // pass n-1's output; with three filters, filter 0 reads textureId into
            // frameTextures[0], filter 1 reads that into frameTextures[1], and filter 2 reads
            // frameTextures[1].
            int currentTexture = textureId;
            while (index < size) {
                GPUImageFilter filter = this.mergedFilters.get(index);
                // every filter but the last renders into its own framebuffer texture
                boolean isIntermediate = index < size - 1;
                if (isIntermediate) {
                    // Pass i uses frameBuffers[i], so the arrays must hold size-1 entries built
                    // for the current merged list.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[index]);
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                }
                if (index == 0) {
                    // Only the first pass gets the caller's geometry and coordinates; later passes
                    // read a full-size offscreen texture with the group's own buffers.
                    filter.onDraw(currentTexture, vertexCoords, textureCoords);
                } else {
                    if (index == size - 1) {
                        // the last filter uses the flipped texture coordinates when the filter count is even
                        // With 2 filters the last one uses flippedTextureBuffer; with 3 it uses
                        // textureBuffer.
                        if (size % 2 == 0) {
                            lastTextureBuffer = this.flippedTextureBuffer;
                        } else {
                            lastTextureBuffer = this.textureBuffer;
                        }
                        filter.onDraw(currentTexture, this.vertexBuffer, lastTextureBuffer);
                    } else {
                        filter.onDraw(currentTexture, this.vertexBuffer, this.textureBuffer);
                    }
                }
                if (isIntermediate) {
                    // Rebinding 0 after each offscreen pass makes the last pass draw into the
                    // default framebuffer; with a single filter it draws into whatever the caller
                    // had bound.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    currentTexture = this.frameTextures[index];
                }
                index++;
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // ifNeedInit sets up each direct child once, and a nested group sets up its own children
        // in its onInit.
        for (GPUImageFilter filter : this.filters) {
            filter.ifNeedInit();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (this.frameBuffers != null) {
            // Old GL objects are deleted before new ones are made, so repeated size changes don't
            // leave stale framebuffers behind.
            releaseFramebuffers();
        }
        int size = this.filters.size();
        for (int index = 0; index < size; index++) {
            // Children get the new size first; nested groups build their own framebuffers in this
            // call too.
            this.filters.get(index).onOutputSizeChanged(width, height);
        }
        List<GPUImageFilter> list = this.mergedFilters;
        if (list != null && list.size() > 0) {
            // One offscreen target for every pass except the last: two merged filters give count
            // 1, and a single filter gives count 0 and empty arrays.
            int count = this.mergedFilters.size() - 1;
            this.frameBuffers = new int[count];
            this.frameTextures = new int[count];
            for (int index = 0; index < count; index++) {
                GLES20.glGenFramebuffers(1, this.frameBuffers, index);
                GLES20.glGenTextures(1, this.frameTextures, index);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.frameTextures[index]);
                // Allocates width by height RGBA storage with no initial pixels for the pass to
                // render into.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                // Linear sampling and edge clamping take effect when the next pass reads this
                // texture.
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[index]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.frameTextures[index], 0);
                // Both bindings go back to 0, so setup leaves no texture or framebuffer bound for
                // later drawing.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }
    }

    public void addFilter(GPUImageFilter filter) {
        // Null is ignored; otherwise the merged list is rebuilt at once, but the framebuffers
        // match the new count only after the next onOutputSizeChanged.
        if (filter != null) {
            this.filters.add(filter);
            updateMergedFilters();
        }
    }

    public List<GPUImageFilter> getMergedFilters() {
        // Returns the live list, which updateMergedFilters clears and refills in place, so a held
        // reference sees later changes.
        return this.mergedFilters;
    }

    // flattens nested groups into a single list of filters
    public void updateMergedFilters() {
        if (this.filters != null) {
            List<GPUImageFilter> list = this.mergedFilters;
            if (list == null) {
                this.mergedFilters = new ArrayList<>();
            } else {
                list.clear();
            }
            // Example: children [A, G, D], where group G holds [B, C], give [A, B, C, D]; a group
            // with no filters adds nothing.
            for (GPUImageFilter next : this.filters) {
                if (next instanceof FilterGroup) {
                    FilterGroup filterGroup = (FilterGroup) next;
                    // The child's list is refreshed first, so filters added to it directly are
                    // picked up.
                    filterGroup.updateMergedFilters();
                    List<GPUImageFilter> childFilters = filterGroup.getMergedFilters();
                    if (childFilters != null && !childFilters.isEmpty()) {
                        this.mergedFilters.addAll(childFilters);
                    }
                } else {
                    this.mergedFilters.add(next);
                }
            }
        }
    }
}
