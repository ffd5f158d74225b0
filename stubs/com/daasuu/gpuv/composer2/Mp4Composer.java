// Stand-in for the gpuv video library's composer (an app fork of Mp4Composer-android), which no registry serves: instead of decoding, drawing through GL (DecoderSurface) and re-encoding, it builds one command for Debian's ffmpeg (trim, crop, rotate, flip, fit, background, filter) and runs it.
package com.daasuu.gpuv.composer2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpegProcess;
import com.daasuu.gpuv.FillMode;
import com.daasuu.gpuv.ProjectProperty;
import com.daasuu.gpuv.Rotation;
import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.player.GPUPlayerRenderer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds one ffmpeg command line from the settings that the builder methods store, and runs it
 * through FFmpegProcess on a thread of its own. Builder calls only need to come before start().
 * Seeking and duration limits go before the input. With a positive width and height, canvasGraph
 * lays out crop, quarter turn, mirroring, fitting and background; without them, the source size is
 * only rounded down to even numbers. An image background is written to a temporary raw ARGB file,
 * looped as a second input, and deleted once ffmpeg ends. Progress is output time over the trimmed
 * length, or over the probed duration less the trim start when no end is set. The exit code picks
 * the listener callback: 0 completes, Config.RETURN_CODE_CANCEL cancels, and any other code fails
 * with ffmpeg's last stderr line.
 */
public class Mp4Composer {

    public interface Listener {
        /** progress 0..1 */
        void onProgress(double progress);

        void onCurrentWrittenVideoTime(long timeUs);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }

    private final String srcPath;
    private final String destPath;
    private long trimStartMs = 0;
    private long trimEndMs = -1;
    private Rotation rotation = Rotation.NORMAL;
    private int width = -1;
    private int height = -1;
    private ProjectProperty projectProperty;
    private GlFilter filter;
    private FillMode fillMode = FillMode.PRESERVE_ASPECT_FIT;
    private Listener listener;
    private final FFmpegProcess process = new FFmpegProcess();

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer trim(long trimStartMs, long trimEndMs) {
        this.trimStartMs = trimStartMs;
        this.trimEndMs = trimEndMs;
        return this;
    }

    public Mp4Composer rotation(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    /** Output frame size; without it the source size is kept. */
    public Mp4Composer size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Mp4Composer projectProperty(ProjectProperty projectProperty) {
        this.projectProperty = projectProperty;
        return this;
    }

    public Mp4Composer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    /** The frame is always fitted inside the output, as DecoderSurface does. */
    public Mp4Composer fillMode(FillMode fillMode) {
        this.fillMode = fillMode;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public String getDestPath() {
        return destPath;
    }

    /** Runs on its own thread; the listener is called from there. */
    public Mp4Composer start() {
        new Thread(this::compose, "Mp4Composer").start();
        return this;
    }

    public void cancel() {
        process.cancel();
    }

    private void compose() {
        List<String> args = new ArrayList<>();
        args.add("-y");
        if (trimStartMs > 0) {
            args.add("-ss");
            args.add(seconds(trimStartMs));
        }
        if (trimEndMs > trimStartMs) {
            args.add("-t");
            args.add(seconds(trimEndMs - trimStartMs));
        }
        args.add("-i");
        args.add(srcPath);
        File backgroundFile = null;
        try {
            String graph;
            if (width > 0 && height > 0) {
                Bitmap image = projectProperty != null
                        && projectProperty.getTypeBackground() == GPUPlayerRenderer.TypeBackground.IMAGE
                        ? projectProperty.getBackgroundImage() : null;
                if (image != null) {
                    backgroundFile = writeRaw(image);
                    args.add("-stream_loop");
                    args.add("-1");
                    args.add("-f");
                    args.add("rawvideo");
                    args.add("-pix_fmt");
                    args.add("argb");
                    args.add("-s");
                    args.add(image.getWidth() + "x" + image.getHeight());
                    args.add("-i");
                    args.add(backgroundFile.getAbsolutePath());
                }
                graph = canvasGraph(image != null);
            } else {
                // Source size kept, made even for the 4:2:0 encoder.
                graph = "[0:v]scale=trunc(iw/2)*2:trunc(ih/2)*2" + filterPart() + ",format=yuv420p[out]";
            }
            args.add("-filter_complex");
            args.add(graph);
        } catch (IOException e) {
            if (listener != null) listener.onFailed(e);
            return;
        }
        args.add("-map");
        args.add("[out]");
        args.add("-map");
        args.add("0:a?");
        args.add("-c:v");
        args.add("libx264");
        args.add("-preset");
        args.add("veryfast");
        args.add("-c:a");
        args.add("aac");
        args.add("-movflags");
        args.add("+faststart");
        args.add(destPath);

        final long trimUs = trimEndMs > trimStartMs ? (trimEndMs - trimStartMs) * 1000 : 0;
        int code = process.run(args, (timeUs, durationUs) -> {
            long total = trimUs > 0 ? trimUs : Math.max(durationUs - trimStartMs * 1000, 0);
            if (listener != null) {
                listener.onCurrentWrittenVideoTime(timeUs);
                if (total > 0) listener.onProgress(Math.min(1.0, (double) timeUs / total));
            }
        });
        if (backgroundFile != null) backgroundFile.delete();
        if (listener == null) return;
        if (code == 0) {
            listener.onCompleted();
        } else if (code == Config.RETURN_CODE_CANCEL) {
            listener.onCanceled();
        } else {
            listener.onFailed(new RuntimeException("ffmpeg exit " + code + ": " + process.getLastError()));
        }
    }

    /**
     * Same steps as DecoderSurface: crop, turn, mirror, fit inside the output over the background,
     * then the colour filter over the whole frame.
     */
    private String canvasGraph(boolean hasImage) {
        String w = String.valueOf(width);
        String h = String.valueOf(height);
        StringBuilder video = new StringBuilder("[0:v]setsar=1");
        GPUPlayerRenderer.TypeBackground type = GPUPlayerRenderer.TypeBackground.NONE;
        int color = Color.WHITE;
        int blur = 1;
        if (projectProperty != null) {
            RectF crop = projectProperty.getCropRectF();
            if (crop != null && (crop.left > -1f || crop.right < 1f || crop.top < 1f || crop.bottom > -1f)) {
                // -1..1 with top > bottom -> pixels from the top-left corner.
                video.append(String.format(Locale.US, ",crop=w=iw*%f:h=ih*%f:x=iw*%f:y=ih*%f",
                        (crop.right - crop.left) / 2f, (crop.top - crop.bottom) / 2f,
                        (crop.left + 1f) / 2f, (1f - crop.top) / 2f));
            }
            type = projectProperty.getTypeBackground();
            color = projectProperty.getColor();
            blur = projectProperty.getBlur();
        }
        switch (rotation) {
            case ROTATION_90:
                video.append(",transpose=clock");
                break;
            case ROTATION_180:
                video.append(",hflip,vflip");
                break;
            case ROTATION_270:
                video.append(",transpose=cclock");
                break;
            default:
                break;
        }
        if (projectProperty != null && projectProperty.getFlipHorizontal() < 0) video.append(",hflip");
        if (projectProperty != null && projectProperty.getFlipVertical() < 0) video.append(",vflip");
        String fit = "scale=" + w + ":" + h + ":force_original_aspect_ratio=decrease:force_divisible_by=2";
        String cover = "scale=" + w + ":" + h + ":force_original_aspect_ratio=increase,crop=" + w + ":" + h;
        String center = "overlay=(W-w)/2:(H-h)/2";
        String graph;
        if (type == GPUPlayerRenderer.TypeBackground.BLUR) {
            int radius = Math.max(1, Math.min(blur, 4)) * 5;
            graph = video + ",split[a][b];[b]" + cover + ",boxblur=" + radius + "[bg];[a]" + fit + "[fg];[bg][fg]"
                    + center;
        } else if (type == GPUPlayerRenderer.TypeBackground.IMAGE && hasImage) {
            graph = "[1:v]format=rgba," + cover + ",setsar=1[bg];" + video + "," + fit + "[fg];[bg][fg]" + center
                    + ":shortest=1";
        } else {
            // COLOR pads with its colour; NONE is cleared white, as DecoderSurface does.
            int pad = type == GPUPlayerRenderer.TypeBackground.COLOR ? color : Color.WHITE;
            graph = video + "," + fit + ",pad=" + w + ":" + h + ":(ow-iw)/2:(oh-ih)/2:color="
                    + String.format(Locale.US, "0x%06X", pad & 0xFFFFFF);
        }
        return graph + filterPart() + ",format=yuv420p[out]";
    }

    private String filterPart() {
        String part = filter == null ? null : filter.getFfmpegFilter();
        return part == null ? "" : "," + part;
    }

    /** The bitmap's pixels as raw ARGB bytes, one frame. */
    private static File writeRaw(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("background", ".argb");
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        ByteBuffer buffer = ByteBuffer.allocate(pixels.length * 4);
        buffer.asIntBuffer().put(pixels);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            out.write(buffer.array());
        }
        return file;
    }

    private static String seconds(long ms) {
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }
}
