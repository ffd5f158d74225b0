/*
 * Trims one video to its startMs–endMs window with VideoProcessor and writes the result to
 * pathSave. Each progress callback emits Loading with the absolute fraction. A callback of exactly
 * 1f also emits Success and closes the flow.
 */
package ralretia.tech.cropvideo2.business.interactors.mp4

import android.content.Context
import android.util.Log
import com.hw.videoprocessor.VideoProcessor
import com.hw.videoprocessor.util.VideoProgressListener
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.util.safeOffer
import javax.inject.Inject

class VideoProcessorCut @Inject constructor(@ApplicationContext private val context: Context) {
    companion object {
        private const val TAG = "VideoProcessorCut"
    }

    suspend fun cutVideo(pathSave: String, video: Video): Flow<Mp4DataState<*>> = callbackFlow<Mp4DataState<String>> {
        Log.d(TAG, "cutVideo: called")
        VideoProcessor.processor(context)
            .input(video.videoData.path)
            .output(pathSave)
            .progressListener(object : VideoProgressListener {
                override fun onProgress(progress: Float) {
                    offer(Mp4DataState.Loading(progress))
                    Log.d(TAG, "cutVideo: $progress")
                    // This is the only listener path that closes the channel, so a final callback
                    // must report exactly 1f.
                    if (progress == 1f) {
                        safeOffer(Mp4DataState.Success(pathSave))
                        close()
                    }
                }
            })
            .startTimeMs(video.startMs.toInt())
            .endTimeMs(video.endMs.toInt())
            .process()
        // Suspends until close() runs in onProgress or the collector cancels.
        awaitClose()
    }
}
