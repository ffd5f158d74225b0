// Stand-in for the gpuv video library (an app fork of GPUVideo-android/Mp4Composer-android), which no registry serves: the user's quarter turn of a video.
package com.daasuu.gpuv;

public enum Rotation {
    NORMAL(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);

    private final int rotation;

    Rotation(int rotation) {
        this.rotation = rotation;
    }

    /** Clockwise degrees. */
    public int getRotation() {
        return rotation;
    }

    /**
     * Rotation stored in the source's metadata. ffmpeg turns frames upright while decoding, so the
     * frames reach the composer with none left.
     */
    public int getRotationDefault() {
        return 0;
    }
}
