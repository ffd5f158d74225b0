// Stand-in for the gpuv video library (an app fork of GPUVideo-android/Mp4Composer-android), which no registry serves: the preview renderer; only its kinds of background are used.
package com.daasuu.gpuv.player;

public class GPUPlayerRenderer {
    public enum TypeBackground {
        NONE, COLOR, BLUR, IMAGE
    }
}
