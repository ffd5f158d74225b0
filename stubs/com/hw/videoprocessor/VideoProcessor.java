// Stand-in for VideoProcessor (com.github.yellowcath:VideoProcessor), which no registry serves: the cut runs on Debian's ffmpeg binary.
package com.hw.videoprocessor;

import android.content.Context;

import com.arthenica.mobileffmpeg.FFmpegProcess;
import com.hw.videoprocessor.util.VideoProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoProcessor {

    /**
     * The context is ignored here, unlike the library, which passes it to the Processor it builds.
     */
    public static Processor processor(Context context) {
        return new Processor();
    }

    /**
     * Only input, output, cut times and progress listener are set here; the library's Processor
     * also sets size, bitrate, frame rate and speed.
     */
    public static class Processor {
        private String input;
        private String output;
        private Integer startTimeMs;
        private Integer endTimeMs;
        private VideoProgressListener listener;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor startTimeMs(int startTimeMs) {
            this.startTimeMs = startTimeMs;
            return this;
        }

        public Processor endTimeMs(int endTimeMs) {
            this.endTimeMs = endTimeMs;
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Blocks until the cut is written; the last progress reported is 1. */
        public void process() throws Exception {
            List<String> args = new ArrayList<>();
            args.add("-y");
            long start = startTimeMs == null ? 0 : startTimeMs;
            if (start > 0) {
                args.add("-ss");
                args.add(String.format(Locale.US, "%.3f", start / 1000.0));
            }
            long lengthUs = endTimeMs == null ? 0 : (endTimeMs - start) * 1000;
            if (lengthUs > 0) {
                args.add("-t");
                args.add(String.format(Locale.US, "%.3f", lengthUs / 1_000_000.0));
            }
            args.add("-i");
            args.add(input);
            args.add("-c:v");
            args.add("libx264");
            args.add("-pix_fmt");
            args.add("yuv420p");
            args.add("-c:a");
            args.add("aac");
            args.add(output);
            FFmpegProcess process = new FFmpegProcess();
            int code = process.run(args, (timeUs, durationUs) -> {
                long total = lengthUs > 0 ? lengthUs : durationUs - start * 1000;
                if (listener != null && total > 0) listener.onProgress(Math.min(0.99f, (float) timeUs / total));
            });
            if (code != 0) throw new Exception("ffmpeg exit " + code + ": " + process.getLastError());
            if (listener != null) listener.onProgress(1f);
        }
    }
}
