/*
 * Processes every video in the list at the same time on the IO dispatcher, tied to the service's
 * job, and stores each output path in a map keyed by list index. Each Loading progress value is
 * divided by the number of videos before it updates the notification. Once all child coroutines
 * finish, an error cancels the export; otherwise each video's path points to its processed file.
 * Returns true only when no error was recorded.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_service

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.business.domain.Filter
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.business.interactors.mp4.Mp4DataState

suspend fun ExportService.processVideos(
    listVideo: List<Video>,
    filter: Filter?,
    rotate: Int,
    flip: Int,
    screenRatio: Float,
    exportQuality: Int,
    background: Background?
): Boolean {
    Log.d("ZXCZXC", "processVideos: $flip - $rotate")

    val saveDir = savePath

    // A concurrent map because child coroutines on Dispatchers.IO can write from different
    // threads, and the index keeps results in input order.
    val result = ConcurrentHashMap<Int, String>()
    var isError = false

    var ratio = screenRatio
    var usePositionToProcess = false

    // A ratio of -1 means the ratio is taken from the first video's crop rectangle
    if (ratio == -1f) {
        val position = listVideo[0].crop.position
        usePositionToProcess = true
        // For example, position [0, 0, 1080, 1920] gives 1080 / 1920 = 0.5625, and fewer than four
        // values falls back to 1.
        ratio = if (position.size >= 4) {
            abs(position[2] - position[0]) / abs(position[3] - position[1])
        } else {
            1f
        }
    }
    val scope = CoroutineScope(Dispatchers.IO + job)

    val process = scope.launch {
        listVideo.forEachIndexed { index, video ->
            launch {
                Log.d("ExportService", "processVideos: process $index")
                mp4ComposerProcessVideo.processVideo(
                    video,
                    "$saveDir/process_${index}${System.currentTimeMillis()}.mp4",
                    filter = filter,
                    rotate = rotate % 360,
                    flip = flip,
                    screenRatio = ratio,
                    background = background,
                    exportQuality = exportQuality,
                    isCrop = usePositionToProcess,
                    glide = glide
                ).collect {
                    if (it is Mp4DataState.Loading) {
                        // For example, progress 60 with three videos reports 20.
                        updateProgressNotification(it.progress / listVideo.size, false, false)
                    } else if (it is Mp4DataState.Success) {
                        result[index] = it.data as String
                        Log.d("ExportService", "processVideo: $index success")

                    } else if (it is Mp4DataState.Error) {
                        Log.d("ExportService", "processVideo: $index fail: ${it.error}")
                        isError = true
                    }
                }
            }
        }
    }
    // Waits for all the per-video launches, since they are children of this job.
    process.join()

    Log.d("ExportService", "processVideo: ${result.values}")

    if (isError) {
        cancelExport(true)
    } else {
        // A video that never emitted Success makes the non-null assertion throw, and this is
        // handled below as an error.
        try {
            listVideo.forEachIndexed { index, video ->
                video.videoData.path = result[index]!!
                // After the loop, savedPath holds the last video's output path.
                savedPath = result[index]
            }
        } catch (e: Exception) {
            Log.e("ExportService", "processVideo: ${e.message}")
            isError = true
            cancelExport(true)
        }
    }
    return !isError
}
