package ralretia.tech.cropvideo2.util.VideoHandle;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import ralretia.tech.cropvideo2.util.Jni.FFmpegCmd;
import ralretia.tech.cropvideo2.util.Jni.VideoUitls;

/**
 * Builds ffmpeg commands for FFmpegCmd. Arguments carry no leading "ffmpeg".
 */
public class EpEditor {

    private EpEditor() {
    }

    /**
     * Joins the clips one after another without re-encoding (concat demuxer, stream copy), so the
     * clips must share codec and frame size. The output size in outputOption is not applied.
     */
    public static void mergeByLc(Context context, List<EpVideo> epVideos, OutputOption outputOption,
                                 OnEditorListener onEditorListener) {
        File listFile = new File(context.getCacheDir(), "merge_" + System.currentTimeMillis() + ".txt");
        long duration = 0;
        try (FileWriter writer = new FileWriter(listFile)) {
            for (EpVideo video : epVideos) {
                // Single quotes inside a path are closed, escaped and reopened.
                writer.write("file '" + video.getVideoPath().replace("'", "'\\''") + "'\n");
                duration += VideoUitls.getDuration(video.getVideoPath());
            }
        } catch (IOException e) {
            onEditorListener.onFailure();
            return;
        }
        String[] cmds = {"-y", "-f", "concat", "-safe", "0", "-i", listFile.getAbsolutePath(),
                "-c", "copy", outputOption.outPath};
        FFmpegCmd.exec(cmds, duration, onEditorListener);
    }

    /**
     * Output file and frame size of a command.
     */
    public static class OutputOption {
        public String outPath;
        public int width = 0;
        public int height = 0;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }
}
