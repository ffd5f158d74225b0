// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg 4.4), which no registry serves: the commands run on Debian's ffmpeg binary.
package com.arthenica.mobileffmpeg;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong nextId = new AtomicLong(3000);
    private static final Set<FFmpegProcess> running = ConcurrentHashMap.newKeySet();

    /** Runs the arguments (no leading "ffmpeg") on a background thread; the callback gets the exit code. */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long id = nextId.incrementAndGet();
        final FFmpegProcess process = new FFmpegProcess();
        running.add(process);
        new Thread(() -> {
            int code = process.run(Arrays.asList(arguments), (timeUs, durationUs) -> {
                StatisticsCallback statistics = Config.statisticsCallback;
                if (statistics != null) statistics.apply(new Statistics((int) (timeUs / 1000)));
            });
            running.remove(process);
            callback.apply(id, code);
        }, "mobile-ffmpeg-" + id).start();
        return id;
    }

    /** Cancels every running execution. */
    public static void cancel() {
        for (FFmpegProcess process : running) process.cancel();
    }
}
