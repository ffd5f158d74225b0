/*
 * Runs FFmpeg commands through mobile-ffmpeg and reports their outcome to an OnEditorListener. The
 * three-argument exec starts the command asynchronously, maps the return code to success, cancel
 * or failure, and registers a statistics callback that turns elapsed time into a progress
 * fraction. The static onExecuted and onProgress methods instead work through the static listener
 * and duration fields.
 */
package ralretia.tech.cropvideo2.util.Jni;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import ralretia.tech.cropvideo2.util.VideoHandle.OnEditorListener;

public class FFmpegCmd {
    private static long duration;
    private static OnEditorListener listener;

    public static native int exec(int cmdLen, String[] cmd);

    public static void exit() {
        FFmpeg.cancel();
    }

    public static void onExecuted(int ret) {
        if (listener != null) {
            if (ret == 0) {
                listener.onProgress(1.0f);
                listener.onSuccess();
                // Clearing the listener makes each result reach it once; later calls find it null
                // and return.
                listener = null;
            } else {
                listener.onFailure();
                listener = null;
            }
        }
    }

    public static void onProgress(float p) {
        Log.d("APPDEBUG", "onProgress: ONPROGRESS 72 CALLED");
        if (listener != null) {
            if (duration != 0) {
                // duration / 1000000 is long division done before the float divide: duration
                // 5,500,000 becomes 5, so p = 2 gives 0.4.
                float progress = p / (duration / 1000000);
                // Capped at 95% so that the full 1.0 comes only from onExecuted on success.
                listener.onProgress(progress * 0.95f);
            }
        }
    }

    public static void exec(final String[] cmds, final long totalTime, final OnEditorListener listener) {

        FFmpeg.executeAsync(cmds, new ExecuteCallback() {

            @Override
            public void apply(final long executionId, final int returnCode) {
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    listener.onSuccess();
                    Log.e(Config.TAG, "Async command execution completed successfully.");
                } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                    listener.onCancel();
                    Log.e(Config.TAG, "Async command execution cancelled by user.");
                } else {
                    listener.onFailure();
                    Log.e(Config.TAG, String.format("Async command execution failed with returnCode=%d.", returnCode));
                }
            }
        });
        // Config.enableStatisticsCallback is static, so this replaces any earlier statistics
        // callback and every running command reports to the latest listener.
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                // getTime is in milliseconds and totalTime is divided by 1000f, so totalTime is
                // read as microseconds: 2,000 ms into a 10,000,000 µs input gives 0.2.
                listener.onProgress(newStatistics.getTime() / (totalTime / 1000f));
            }
        });
    }
}
