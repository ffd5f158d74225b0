// Stand-in for the gpuv video library (an app fork of GPUVideo-android/Mp4Composer-android), which no registry serves: the canvas settings of an export (background, flip, crop).
package com.daasuu.gpuv;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.daasuu.gpuv.player.GPUPlayerRenderer;

public class ProjectProperty {
    private final GPUPlayerRenderer.TypeBackground typeBackground;
    private final int color;
    private final int blur;
    private final Bitmap backgroundImage;
    private final float flipHorizontal;
    private final float flipVertical;
    private final RectF cropRectF;

    /**
     * @param flipHorizontal 1 keeps the frame, -1 mirrors it left to right
     * @param flipVertical   1 keeps the frame, -1 mirrors it top to bottom
     * @param cropRectF      part of the frame kept, in -1..1 with top above bottom (top > bottom);
     *                       (-1, 1, 1, -1) is the whole frame
     */
    public ProjectProperty(GPUPlayerRenderer.TypeBackground typeBackground, int color, int blur,
                           Bitmap backgroundImage, float flipHorizontal, float flipVertical, RectF cropRectF) {
        this.typeBackground = typeBackground;
        this.color = color;
        this.blur = blur;
        this.backgroundImage = backgroundImage;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        this.cropRectF = cropRectF;
    }

    public GPUPlayerRenderer.TypeBackground getTypeBackground() {
        return typeBackground;
    }

    public int getColor() {
        return color;
    }

    public int getBlur() {
        return blur;
    }

    public Bitmap getBackgroundImage() {
        return backgroundImage;
    }

    public float getFlipHorizontal() {
        return flipHorizontal;
    }

    public float getFlipVertical() {
        return flipVertical;
    }

    public RectF getCropRectF() {
        return cropRectF;
    }
}
