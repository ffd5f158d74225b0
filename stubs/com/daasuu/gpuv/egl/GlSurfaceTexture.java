// Stand-in for the gpuv video library (an app fork of GPUVideo-android), which no registry serves: the decoder's texture, a plain SurfaceTexture; the GL renderer around it is not rebuilt (exports go through ffmpeg, see composer2.Mp4Composer).
package com.daasuu.gpuv.egl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

public class GlSurfaceTexture {
    private final SurfaceTexture surfaceTexture;

    public GlSurfaceTexture(int texName) {
        surfaceTexture = new SurfaceTexture(texName);
    }

    public void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener) {
        surfaceTexture.setOnFrameAvailableListener(listener);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    public void updateTexImage() {
        surfaceTexture.updateTexImage();
    }

    public void getTransformMatrix(float[] mtx) {
        surfaceTexture.getTransformMatrix(mtx);
    }

    public void release() {
        surfaceTexture.release();
    }
}
