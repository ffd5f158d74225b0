// Stand-in for the gpuv video library (an app fork of GPUVideo-android/Mp4Composer-android), which no registry serves: how a frame fills the output; the ffmpeg-based Mp4Composer always fits.
package com.daasuu.gpuv;

public enum FillMode {
    PRESERVE_ASPECT_FIT
}
