/*
 * Joins the given videos, in list order, into one file at pathSave using the Transcoder library,
 * and reports the work as a cold Flow. Collecting the flow builds the transcoder, adds every video
 * as a data source and starts transcoding. Listener callbacks then push Loading, Success or Error
 * into the channel, and the last three also close it.
 */
package ralretia.tech.cropvideo2.business.interactors.mp4

import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.TranscoderListener
import com.otaliastudios.transcoder.sink.DefaultDataSink
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.util.safeOffer
import javax.inject.Inject

class Mp4TranscoderMer @Inject constructor() {

    fun merVideo(
        pathSave: String,
        listVideo: MutableList<Video>,
    ): Flow<Mp4DataState<*>> = callbackFlow<Mp4DataState<String>> {
        val dataSink = DefaultDataSink(pathSave)
        val transcoder = Transcoder.into(dataSink)
            .setVideoTrackStrategy(
                DefaultVideoStrategy.fraction(1F)
                    .build()
            )
        listVideo.forEach {
            // Sources are added in list order, so the merged output plays them in that order.
            transcoder.addDataSource(it.videoData.path)
        }
        // Loading carries the increase since the previous callback rather than the total, so 0.25
        // then 0.4 emits 0.25 then about 0.15.
        var oldProgress = 0.0
        val future = transcoder
            .setListener(object : TranscoderListener {
                override fun onTranscodeProgress(progress: Double) {
                    safeOffer(Mp4DataState.Loading((progress - oldProgress).toFloat()))
                    oldProgress = progress
                }

                override fun onTranscodeCompleted(successCode: Int) {
                    safeOffer(Mp4DataState.Success(pathSave))
                    close()
                }

                override fun onTranscodeCanceled() {
                    safeOffer(Mp4DataState.Error("Cancelled"))
                    close()
                }

                override fun onTranscodeFailed(exception: Throwable) {
                    safeOffer(Mp4DataState.Error("Failed: ${exception.message}"))
                    close()
                }
            }).transcode()
        // Keeps the flow open until a completed, canceled or failed callback calls close(), and
        // cancels the transcoding when the collector cancels first.
        awaitClose { future.cancel(true) }
    }
}
