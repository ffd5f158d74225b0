// Stand-in for the gpuv video library (an app fork of GPUVideo-android), which no registry serves: a colour filter. The GL shader is not rebuilt; the filter names the matching ffmpeg filter, which composer2.Mp4Composer applies on export.
package com.daasuu.gpuv.egl.filter;

import com.daasuu.gpuv.egl.GlFramebufferObject;

/** Passes frames through unchanged. */
public class GlFilter {
    private int width;
    private int height;

    public void setup() {
    }

    public void release() {
    }

    public void setFrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** RGBA 0..1 the frame is cleared with before drawing. */
    public float[] getClearColor() {
        return new float[]{0f, 0f, 0f, 1f};
    }

    public void draw(int texName, GlFramebufferObject fbo) {
    }

    /** ffmpeg filter description (for -filter_complex) of this filter, or null for none. */
    public String getFfmpegFilter() {
        return null;
    }
}
