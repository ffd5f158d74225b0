/*
 * Turns one Mp4Composer export into a Flow of Mp4DataState values and supplies the output path
 * under the public DCIM folder. awaitProcessVideo sets the rotation, a fixed square output and
 * aspect-fit scaling, and registers a listener that maps composer callbacks to Loading, Success or
 * Error emissions. It then starts the composer. Completion, cancellation and failure each emit a
 * final state and close the flow. Closing the flow, or cancelling its collector, cancels the
 * composer.
 */
package ralretia.tech.cropvideo2.util

import android.content.Context
import android.os.Environment
import android.util.Log

import com.daasuu.gpuv.FillMode
import com.daasuu.gpuv.Rotation
import com.daasuu.gpuv.composer2.Mp4Composer

import java.io.File

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.business.interactors.mp4.Mp4DataState

suspend fun Mp4Composer.awaitProcessVideo(
    context: Context,
    video: Video,
    filter: Int,
    rotate: Int,
    flip: Boolean,
    exportQuality: Int
): Flow<Mp4DataState<String>> = callbackFlow<Mp4DataState<String>> {
    // Only 90, 180 and 270 map to a rotation; any other value, such as 0, 360 or a negative angle,
    // falls back to NORMAL.
    val rotation = when (rotate) {
        90 -> Rotation.ROTATION_90
        180 -> Rotation.ROTATION_180
        270 -> Rotation.ROTATION_270
        else -> Rotation.NORMAL
    }
    // The output is always 1080 by 1080 here, and PRESERVE_ASPECT_FIT scales the source to fit
    // inside that square.
    rotation(rotation)
        .size(1080, 1080)
        .fillMode(FillMode.PRESERVE_ASPECT_FIT)
        .listener(object : Mp4Composer.Listener {
            override fun onProgress(progress: Double) {
                // offer does not suspend the composer's callback; if the channel buffer is full,
                // the progress value is dropped.
                this@callbackFlow.offer(Mp4DataState.Loading(progress.toFloat()))
            }

            override fun onCurrentWrittenVideoTime(timeUs: Long) {
                Log.d("TESTMP4", "onCurrentWrittenVideoTime: ${timeUs}")
            }

            override fun onCompleted() {
                // The result is sent before close, so a collector receives the path as the last
                // item.
                this@callbackFlow.offer(Mp4DataState.Success(destPath))
                this@callbackFlow.close()
            }

            override fun onCanceled() {
                this@callbackFlow.offer(Mp4DataState.Error("Cancelled"))
                this@callbackFlow.close()
            }

            override fun onFailed(exception: Exception) {
                this@callbackFlow.offer(Mp4DataState.Error("Failed: ${exception.message}"))
                this@callbackFlow.close()
            }
        }).start()
    // Keeps the flow open until the export ends or the collector cancels, and cancels the composer with it.
    awaitClose { this@awaitProcessVideo.cancel() }
}

fun getAndroidMoviesFolder(): File {
    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
}

fun getVideoFilePath(): String {
    // The file name is constant, so every export built from this path targets the same file in
    // DCIM.
    return "${getAndroidMoviesFolder().absolutePath}/cropvideofilter_${"apply"}.mp4"
}
