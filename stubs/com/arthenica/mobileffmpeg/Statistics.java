// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg 4.4), which no registry serves: the commands run on Debian's ffmpeg binary.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    /** Output time written so far, in ms. */
    public int getTime() {
        return time;
    }
}
