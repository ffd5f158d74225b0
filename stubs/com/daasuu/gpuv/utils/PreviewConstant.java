// Stand-in for the gpuv video library (an app fork of GPUVideo-android/Mp4Composer-android), which no registry serves: the blur level a background starts with.
package com.daasuu.gpuv.utils;

public class PreviewConstant {
    public static final int BLUR_1 = 1;
}
