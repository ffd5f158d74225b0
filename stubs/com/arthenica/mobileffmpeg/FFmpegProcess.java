// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg 4.4), which no registry serves: the commands run on Debian's ffmpeg binary.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One run of the ffmpeg binary (also used by the gpuv and videoprocessor stand-ins). Progress comes
 * from "-progress pipe:1", the input duration from the "Duration:" line on stderr.
 */
public final class FFmpegProcess {
    public interface ProgressListener {
        /** timeUs: output time written so far; durationUs: first input's duration, 0 if unknown. */
        void onTime(long timeUs, long durationUs);
    }

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private volatile Process process;
    private volatile boolean canceled;
    private volatile long durationUs;
    private volatile String lastError = "";

    /** Blocks until ffmpeg ends. Returns its exit code, or Config.RETURN_CODE_CANCEL after cancel(). */
    public int run(List<String> args, ProgressListener listener) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-hide_banner");
        cmd.add("-nostdin");
        cmd.add("-nostats");
        cmd.add("-progress");
        cmd.add("pipe:1");
        cmd.addAll(args);
        try {
            synchronized (this) {
                if (canceled) return Config.RETURN_CODE_CANCEL;
                process = new ProcessBuilder(cmd).start();
            }
            Thread err = new Thread(() -> readErrors(process));
            err.start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = out.readLine()) != null) {
                if (line.startsWith("out_time_us=") && listener != null) {
                    try {
                        listener.onTime(Long.parseLong(line.substring(12).trim()), durationUs);
                    } catch (NumberFormatException ignored) {
                        // "N/A" before the first frame
                    }
                }
            }
            int code = process.waitFor();
            err.join();
            return canceled ? Config.RETURN_CODE_CANCEL : code;
        } catch (IOException | InterruptedException e) {
            lastError = String.valueOf(e.getMessage());
            return canceled ? Config.RETURN_CODE_CANCEL : 1;
        }
    }

    private void readErrors(Process p) {
        try (BufferedReader err = new BufferedReader(new InputStreamReader(p.getErrorStream()))) {
            String line;
            while ((line = err.readLine()) != null) {
                Matcher m = DURATION.matcher(line);
                if (durationUs == 0 && m.find()) {
                    durationUs = (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                            + Double.parseDouble(m.group(3))) * 1_000_000);
                }
                if (!line.trim().isEmpty()) lastError = line.trim();
            }
        } catch (IOException ignored) {
        }
    }

    public synchronized void cancel() {
        canceled = true;
        if (process != null) process.destroy();
    }

    /** The last line ffmpeg wrote to stderr. */
    public String getLastError() {
        return lastError;
    }
}
