// Stand-in for the gpuv video library (an app fork of GPUVideo-android), which no registry serves: a GL drawing step of the renderer, which is not rebuilt (exports go through ffmpeg, see composer2.Mp4Composer); it keeps its settings and draws nothing.
package com.daasuu.gpuv.egl;

public class GlFramebufferObject {
    private int width;
    private int height;

    public void setup(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void enable() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTexName() {
        return 0;
    }
}
