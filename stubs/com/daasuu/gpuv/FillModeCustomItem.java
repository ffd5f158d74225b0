// Stand-in for the gpuv video library (an app fork of GPUVideo-android/Mp4Composer-android), which no registry serves: a custom fill placement, only carried as a type.
package com.daasuu.gpuv;

public class FillModeCustomItem {
}
