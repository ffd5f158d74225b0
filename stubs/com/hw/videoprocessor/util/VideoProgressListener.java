// Stand-in for VideoProcessor (com.github.yellowcath:VideoProcessor), which no registry serves: the cut runs on Debian's ffmpeg binary.
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    /** progress 0..1 */
    void onProgress(float progress);
}
