// Stand-in for the gpuv video library (an app fork of GPUVideo-android), which no registry serves: a GL drawing step of the renderer, which is not rebuilt (exports go through ffmpeg, see composer2.Mp4Composer); it keeps its settings and draws nothing.
package com.daasuu.gpuv.egl;

import android.graphics.Bitmap;

public class GlBackgroundBlur {
    private Bitmap bitmap;
    private int blur;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBlur(int blur) {
        this.blur = blur;
    }

    public void setup() {
    }

    public void draw(int texName, GlFramebufferObject fbo, float[] mvpMatrix, float[] stMatrix, float aspectRatio) {
    }
}
