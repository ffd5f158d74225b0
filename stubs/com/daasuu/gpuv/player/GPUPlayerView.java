// Stand-in for the gpuv video library's preview view (an app fork of GPUVideo-android), which no registry serves: the GL renderer is not rebuilt, so the view only shows the player's video on its surface, keeps the canvas settings it is given, and reports the play position.
package com.daasuu.gpuv.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.daasuu.gpuv.egl.filter.GlFilter;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;

public class GPUPlayerView extends SurfaceView {
    /** The fork's renderer reports once per drawn frame; this polls at about that rate. */
    private static final long TIME_INTERVAL_MS = 40;

    private SimpleExoPlayer player;
    private GPUTimeListener timeListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GlFilter glFilter;
    private GPUPlayerRenderer.TypeBackground typeBackground = GPUPlayerRenderer.TypeBackground.NONE;
    private int backgroundColor;
    private Bitmap backgroundBitmap;
    private int blur;
    private List<Float> cropVideo;
    private float viewAspect = 1f;
    private int rotateVideo;
    private float flipHorizontal = 1f;
    private float flipVertical = 1f;

    private final Runnable reportTime = new Runnable() {
        @Override
        public void run() {
            if (player == null) return;
            if (timeListener != null) timeListener.currentTimeExo(player.getCurrentPosition());
            if (player.isPlaying()) handler.postDelayed(this, TIME_INTERVAL_MS);
        }
    };

    private final Player.Listener playingListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            handler.removeCallbacks(reportTime);
            // One last report when playback stops, then a report per interval while playing.
            handler.post(reportTime);
        }
    };

    public GPUPlayerView(Context context) {
        super(context);
    }

    public GPUPlayerView setSimpleExoPlayer(SimpleExoPlayer player) {
        if (this.player != null) {
            this.player.removeListener(playingListener);
            this.player.clearVideoSurfaceView(this);
        }
        this.player = player;
        if (player != null) {
            player.setVideoSurfaceView(this);
            player.addListener(playingListener);
        }
        return this;
    }

    public void setTimeListener(GPUTimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public void setGlFilter(GlFilter glFilter) {
        this.glFilter = glFilter;
    }

    public void setTypeBackground(GPUPlayerRenderer.TypeBackground typeBackground) {
        this.typeBackground = typeBackground;
    }

    /** The colour drawn around the video (not the view's own background). */
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setBackground(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
    }

    public void setBlur(int blur) {
        this.blur = blur;
    }

    /** [left, top, right, bottom] in video pixels, of a width x height video. */
    public void setCropVideo(List<Float> cropVideo, int width, int height) {
        this.cropVideo = cropVideo;
    }

    /** Width over height of the view. */
    public void setViewAspect(float viewAspect) {
        this.viewAspect = viewAspect;
        requestLayout();
    }

    public void setRotateVideo(int rotateVideo) {
        this.rotateVideo = rotateVideo;
    }

    public void setFlipHorizontal(float flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    public void setFlipVertical(float flipVertical) {
        this.flipVertical = flipVertical;
    }

    public void onResume() {
    }

    public void onPause() {
        handler.removeCallbacks(reportTime);
    }

    public void release() {
        handler.removeCallbacks(reportTime);
        setSimpleExoPlayer(null);
    }

    /** Keeps the view at its aspect inside the space it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (viewAspect <= 0 || width == 0 || height == 0) return;
        if ((float) width / height > viewAspect) {
            width = (int) (height * viewAspect);
        } else {
            height = (int) (width / viewAspect);
        }
        setMeasuredDimension(width, height);
    }
}
