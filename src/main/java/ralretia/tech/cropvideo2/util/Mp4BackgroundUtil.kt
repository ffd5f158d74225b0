package ralretia.tech.cropvideo2.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import com.bumptech.glide.RequestManager
import com.daasuu.gpuv.ProjectProperty
import com.daasuu.gpuv.player.GPUPlayerRenderer
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.business.domain.Video

object Mp4BackgroundUtil {

    /**
     * The export counterpart of PreviewVideo.setBackground and setProject. Loads images
     * synchronously, so it must run off the main thread. No background gives black.
     */
    fun getProjectProperty(
        context: Context,
        background: Background?,
        video: Video,
        flip: Int,
        glide: RequestManager
    ): ProjectProperty {
        var type = GPUPlayerRenderer.TypeBackground.COLOR
        var color = Color.BLACK
        var bitmap: Bitmap? = null
        if (background != null) {
            when (background.type) {
                MP4Constants.BACKGROUND_BLUR -> type = GPUPlayerRenderer.TypeBackground.BLUR
                MP4Constants.BACKGROUND_COLOR -> {
                    if (background.color.size == 1) {
                        color = Color.parseColor(background.color[0])
                    } else if (background.color.size >= 2) {
                        // Same top-left to bottom-right gradient as the preview, as an image.
                        type = GPUPlayerRenderer.TypeBackground.IMAGE
                        bitmap = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)
                        val gd = GradientDrawable(
                            GradientDrawable.Orientation.TL_BR,
                            background.color.map { Color.parseColor(it) }.toIntArray()
                        )
                        gd.setBounds(0, 0, bitmap.width, bitmap.height)
                        gd.draw(android.graphics.Canvas(bitmap))
                    }
                }
                MP4Constants.BACKGROUND_IMAGE -> {
                    type = GPUPlayerRenderer.TypeBackground.IMAGE
                    bitmap = glide.getBitmap(background.path, 1080, 1080)
                }
                MP4Constants.BACKGROUND_TEMPLATE -> {
                    type = GPUPlayerRenderer.TypeBackground.IMAGE
                    bitmap = glide.getBitmap("android.resource://" + context.packageName + "/raw/" + background.path, 1080, 1080)
                }
                else -> type = GPUPlayerRenderer.TypeBackground.NONE
            }
        }
        val flipHorizontal = if (flip == MP4Constants.FILIP_HORIZONTAL_TRUE) -1f else 1f
        val flipVertical = if (flip == MP4Constants.FILIP_VERTICAL_TRUE) -1f else 1f
        return ProjectProperty(
            type,
            color,
            background?.blur ?: 0,
            bitmap,
            flipHorizontal,
            flipVertical,
            getCropRectF(background, video)
        )
    }

    /**
     * The crop [left, top, right, bottom] in video pixels, as -1..1 with top above bottom. A
     * chosen background shows the whole frame, as the preview does, so the crop applies only
     * without one (none, or the black one built with idProject -1).
     */
    private fun getCropRectF(background: Background?, video: Video): RectF {
        val position = video.crop.position
        val width = video.videoData.width.toFloat()
        val height = video.videoData.height.toFloat()
        if ((background != null && background.idProject != -1) || position.size < 4 || width <= 0f || height <= 0f) {
            return RectF(-1f, 1f, 1f, -1f)
        }
        return RectF(
            position[0] / width * 2f - 1f,
            1f - position[1] / height * 2f,
            position[2] / width * 2f - 1f,
            1f - position[3] / height * 2f
        )
    }
}
