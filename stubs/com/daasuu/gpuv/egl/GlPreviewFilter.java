// Stand-in for the gpuv video library (an app fork of GPUVideo-android), which no registry serves: a GL drawing step of the renderer, which is not rebuilt (exports go through ffmpeg, see composer2.Mp4Composer); it keeps its settings and draws nothing.
package com.daasuu.gpuv.egl;

public class GlPreviewFilter {
    private final int texTarget;
    private int width;
    private int height;
    private float cropLeft = 0f;
    private float cropRight = 1f;
    private float cropTop = 1f;
    private float cropBottom = 0f;

    public GlPreviewFilter(int texTarget) {
        this.texTarget = texTarget;
    }

    public void setup() {
    }

    public void setFrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(int texName, float[] mvpMatrix, float[] stMatrix, float aspectRatio) {
    }

    /** Back to the whole texture. */
    public void resetCrop() {
        cropLeft = 0f;
        cropRight = 1f;
        cropTop = 1f;
        cropBottom = 0f;
    }

    public void setCropLeft(float cropLeft) {
        this.cropLeft = cropLeft;
    }

    public void setCropRight(float cropRight) {
        this.cropRight = cropRight;
    }

    public void setCropTop(float cropTop) {
        this.cropTop = cropTop;
    }

    public void setCropBottom(float cropBottom) {
        this.cropBottom = cropBottom;
    }

    public void setCropRotate(int rotationDefault, float left, float top, float right, float bottom) {
        cropLeft = left;
        cropTop = top;
        cropRight = right;
        cropBottom = bottom;
    }
}
