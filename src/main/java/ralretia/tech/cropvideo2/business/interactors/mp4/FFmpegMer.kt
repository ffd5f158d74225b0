/*
 * Merges a list of videos into one file at pathSave and streams the outcome as a flow. merVideo
 * wraps the editor's callback listener in a callbackFlow. Progress callbacks emit Loading values,
 * and success, failure or cancel each emit one final state and close the flow. The output size
 * comes from getSizeVideo, using the first video's dimensions and the chosen quality.
 */
package ralretia.tech.cropvideo2.business.interactors.mp4

import android.content.Context
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.util.VideoHandle.EpEditor
import ralretia.tech.cropvideo2.util.VideoHandle.EpVideo
import ralretia.tech.cropvideo2.util.VideoHandle.OnEditorListener
import ralretia.tech.cropvideo2.util.safeOffer

class FFmpegMer @Inject constructor(
    @ApplicationContext val context: Context
) {
    fun merVideo(
        pathSave: String,
        listVideo: List<Video>,
        screenRatio: Float,
        exportQuality: Int,
    ): Flow<Mp4DataState<*>> = callbackFlow<Mp4DataState<String>> {
        // Starts at zero, so the first progress update is passed through whole: reports of 0.3
        // then 0.5 emit 0.3 then 0.2.
        var oldProgress = 0f
        val list = ArrayList<EpVideo>()
        listVideo.forEach { video ->
            Log.d("AppDebug", "merVideo: ${video.videoData.path}")
            list.add(EpVideo(video.videoData.path))
        }
        val out =
            EpEditor.OutputOption(pathSave)
        with(out) {

            // Only the first video's dimensions are read, so an empty listVideo throws
            // IndexOutOfBoundsException here.
            val size = getSizeVideo(
                exportQuality, listVideo[0].videoData.width.toFloat(),
                listVideo[0].videoData.height.toFloat(), screenRatio
            )
            width = size[0]
            height = size[1]
        }

        EpEditor.mergeByLc(context, list, out, object : OnEditorListener {
            override fun onSuccess() {
                Log.e("TAG", "onSuccess: ")
                safeOffer(Mp4DataState.Success(pathSave))
                close()
            }

            override fun onFailure() {
                Log.e("TAG", "onFailure: ")
                safeOffer(Mp4DataState.Error("Failed"))
                close()
            }

            override fun onCancel() {
                Log.e("TAG", "onCancel: ")
                safeOffer(Mp4DataState.Error("onCancel"))
                close()
            }

            // Emits the progress gained since the previous update
            override fun onProgress(p: Float) {
                Log.e("TAG", "mergeVideos: $p")
                safeOffer(Mp4DataState.Loading(p - oldProgress))
                oldProgress = p
            }
        })
        // Keeps the producer suspended until a terminal callback calls close(). Without it, the
        // block would return before any result arrived.
        awaitClose()
    }

    fun getSizeVideo(
        exportQuality: Int, width: Float, height: Float, screenRatio: Float?
    ): IntArray {
        // merVideo always passes a non-null ratio, so the width/height fallback applies only when
        // a caller passes null.
        val ratio = screenRatio ?: width / height

        // Any quality other than 480, 720 or 1080 falls back to a height of 480.
        val ratioY = when (exportQuality) {
            480 -> 480
            720 -> 720
            1080 -> 1080
            else -> 480
        }

        // The width is truncated down to an even number: quality 480 at ratio 16/9 gives 852 by
        // 480, and 720 at 9/16 gives 404 by 720.
        val ratioX = (ratioY * ratio).toInt() / 2 * 2
        return intArrayOf(ratioX, ratioY)
    }
}
