// Stand-in for the gpuv video library (an app fork of GPUVideo-android/Mp4Composer-android), which no registry serves: reports the player position while a video plays.
package com.daasuu.gpuv.player;

public interface GPUTimeListener {
    /** l: position in the current media item, ms. */
    void currentTimeExo(Long l);
}
