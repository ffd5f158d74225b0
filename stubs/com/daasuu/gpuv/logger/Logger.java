// Stand-in for the gpuv video library (an app fork of GPUVideo-android/Mp4Composer-android), which no registry serves: the composer's log sink, only carried as a type.
package com.daasuu.gpuv.logger;

public interface Logger {
}
