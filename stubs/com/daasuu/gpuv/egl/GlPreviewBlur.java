// Stand-in for the gpuv video library (an app fork of GPUVideo-android), which no registry serves: a GL drawing step of the renderer, which is not rebuilt (exports go through ffmpeg, see composer2.Mp4Composer); it keeps its settings and draws nothing.
package com.daasuu.gpuv.egl;

public class GlPreviewBlur {
    private final int texTarget;
    private int blur;
    private int width;
    private int height;

    public GlPreviewBlur(int texTarget) {
        this.texTarget = texTarget;
    }

    public void setup() {
    }

    public void setBlur(int blur) {
        this.blur = blur;
    }

    public void setFrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(int texName, float[] mvpMatrix, float[] stMatrix, float aspectRatio) {
    }
}
