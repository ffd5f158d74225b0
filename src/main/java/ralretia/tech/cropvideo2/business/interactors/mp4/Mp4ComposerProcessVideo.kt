/*
 * Re-encodes a whole video with rotation, output size, background, flip and an optional colour
 * filter, and reports the job as a flow of Mp4DataState values. processVideo derives the rotation,
 * filter, output size and background first. It configures one Mp4Composer with them, attaches a
 * listener and starts it. The listener maps progress to incremental Loading values and maps
 * completion, cancel or failure to a final Success or Error before closing the channel.
 * getSizeVideo and getRotation are public helpers that convert UI settings into composer
 * parameters.
 */
package ralretia.tech.cropvideo2.business.interactors.mp4

import android.content.Context
import android.util.Log
import com.bumptech.glide.RequestManager
import com.daasuu.gpuv.Rotation
import com.daasuu.gpuv.composer2.Mp4Composer
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.business.domain.Filter
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.FilterUtils
import ralretia.tech.cropvideo2.util.Mp4BackgroundUtil
import ralretia.tech.cropvideo2.util.safeOffer
import javax.inject.Inject

class Mp4ComposerProcessVideo @Inject constructor(@ApplicationContext val context: Context) {

    fun processVideo(
        video: Video,
        destPath: String,
        filter: Filter?,
        rotate: Int,
        flip: Int,
        screenRatio: Float,
        background: Background?,
        exportQuality: Int,
        isCrop: Boolean,
        glide: RequestManager
    ): Flow<Mp4DataState<String>> {
        return callbackFlow {
            var progress: Double
            var oldProgress = 0.0
            val rotation = getRotation(rotate)
            val mFilter = if (filter != null) FilterUtils.getFilter(filter, context) else null
            // The screen ratio replaces the source aspect only when cropping, merging or a
            // background is involved; otherwise the output keeps the video's own width-to-height
            // ratio.
            val sizeVideo = getSizeVideo(
                exportQuality,
                video.videoData.width.toFloat(),
                video.videoData.height.toFloat(),
                if (isCrop || Constants.IS_MERGING || background != null) screenRatio else null
            )
            Log.d("APPDEBUG", "processVideo: ${sizeVideo[0]} - ${sizeVideo[1]}")

            // Without merging and without a chosen background, a black background is used. When
            // merging with no background, backgroundNew stays null and is passed on as null.
            val backgroundNew: Background? = if (Constants.IS_MERGING || background != null) {
                background
            } else {
                Background.getBlackBackground()
            }
            Log.d("PROCESSLOG", "processVideo: ${backgroundNew?.path}")

            val mp4Composer = Mp4Composer(video.videoData.path, destPath)
                .rotation(rotation)
                .size(sizeVideo[0], sizeVideo[1])
                .projectProperty(
                    Mp4BackgroundUtil.getProjectProperty(
                        context,
                        backgroundNew,
                        video,
                        flip,
                        glide
                    )
                )
                .listener(object : Mp4Composer.Listener {
                    // Callbacks of 0.2 and then 0.5 emit 0.2 and then 0.3, so collectors must sum
                    // the Loading values.
                    override fun onProgress(progressNew: Double) {
                        // emit only the increment since the previous callback
                        progress = progressNew - oldProgress
                        safeOffer(Mp4DataState.Loading(progress.toFloat()))
                        oldProgress = progressNew
                    }

                    override fun onCurrentWrittenVideoTime(timeUs: Long) {
                    }

                    override fun onCompleted() {
                        safeOffer(Mp4DataState.Success(destPath))
                        channel.close()
                    }

                    override fun onCanceled() {
                        safeOffer(Mp4DataState.Error("Cancelled"))
                        channel.close()
                    }

                    override fun onFailed(exception: Exception) {
                        safeOffer(Mp4DataState.Error("Failed: ${exception.message}"))
                        channel.close()
                    }
                })
            // The filter is attached before start so it applies to the encode; a filter type that
            // FilterUtils does not resolve leaves the video unfiltered.
            if (mFilter != null) {
                mp4Composer.filter(mFilter)
            }
            // The instance returned by start is kept so awaitClose can cancel it when the
            // collector stops before the job ends.
            val newMp4Composer = mp4Composer.start()
            awaitClose {
                newMp4Composer.cancel()
            }
        }
    }

    /**
     * The height is fixed to the quality level and the width is height times ratio, truncated and
     * then made even. For example, 1080 with ratio 0.5625 gives 607.5, which becomes 607 and then
     * 608, so the output is 608x1080. Any quality other than 720 or 1080 is treated as 480.
     */
    fun getSizeVideo(exportQuality: Int, width: Float, height: Float, screenRatio: Float?): IntArray {
        val ratio = screenRatio ?: (width / height)
        return when (exportQuality) {
            480 -> intArrayOf(getEvenOf((480 * ratio).toInt()), 480)
            720 -> intArrayOf(getEvenOf((720 * ratio).toInt()), 720)
            1080 -> intArrayOf(getEvenOf((1080 * ratio).toInt()), 1080)
            else -> intArrayOf(getEvenOf((480 * ratio).toInt()), 480)
        }
    }

    /**
     * An odd value is rounded up by one, so 607 becomes 608 while 606 is returned unchanged.
     */
    private fun getEvenOf(number: Int): Int {
        return if (number % 2 != 0){
            number + 1
        }else number
    }

    /**
     * Only exactly 90, 180 and 270 select a rotation; every other value, including 0, 360 or
     * negative angles, maps to NORMAL.
     */
    fun getRotation(rotate: Int) : Rotation{
        return when (rotate){
            90 -> Rotation.ROTATION_90
            180 -> Rotation.ROTATION_180
            270 -> Rotation.ROTATION_270
            else -> Rotation.NORMAL
        }
    }

}
