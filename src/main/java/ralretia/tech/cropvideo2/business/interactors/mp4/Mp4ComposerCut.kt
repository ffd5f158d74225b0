/*
 * Trims a video to the start and end milliseconds held by the Video and exposes the job as a cold
 * flow of Mp4DataState values. Each collection builds and starts one Mp4Composer whose listener
 * callbacks are turned into Loading progress steps and then one Success or Error. Success carries
 * the save path. A terminal callback closes the channel, which ends the flow.
 */
package ralretia.tech.cropvideo2.business.interactors.mp4

import com.daasuu.gpuv.composer2.Mp4Composer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.util.safeOffer
import javax.inject.Inject

class Mp4ComposerCut @Inject constructor() {

    suspend fun cutVideo(
        pathSave: String,
        video: Video
    ): Flow<Mp4DataState<*>> {
        return callbackFlow<Mp4DataState<String>> {
            var progress: Double
            var oldProgress = 0.0
            val mp4Composer = Mp4Composer(video.videoData.path, pathSave)
                .trim(video.startMs, video.endMs)
                .listener(object : Mp4Composer.Listener {
                    // Progress reports of 0.2 and then 0.5 are emitted as 0.2 and 0.3, so a
                    // collector must add them up to get the overall fraction.
                    override fun onProgress(progressNew: Double) {
                        // emit only the increment since the previous callback
                        progress = progressNew - oldProgress
                        safeOffer(Mp4DataState.Loading(progress.toFloat()))
                        oldProgress = progressNew
                    }

                    override fun onCurrentWrittenVideoTime(timeUs: Long) {
                    }

                    override fun onCompleted() {
                        safeOffer(Mp4DataState.Success(pathSave))
                        // Closing the channel lets awaitClose return and the collector's flow
                        // complete after the final state.
                        channel.close()
                    }

                    override fun onCanceled() {
                        safeOffer(Mp4DataState.Error("Cancelled"))
                        channel.close()
                    }

                    override fun onFailed(exception: Exception?) {
                        safeOffer(Mp4DataState.Error("Failed: ${exception!!.message}"))
                        channel.close()
                    }
                })
                .start()
            // Suspends the producer until the channel closes; the block runs on completion or when
            // the collector stops, so an abandoned collection cancels the running composer.
            awaitClose {
                mp4Composer?.cancel()
            }
        }
    }

    companion object {
        private const val TAG = "Mp4ComposerCut"
    }

}
