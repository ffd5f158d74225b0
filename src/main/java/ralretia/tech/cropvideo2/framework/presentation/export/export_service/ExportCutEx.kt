/*
 * Cuts every video in a list concurrently on the IO dispatcher and reports progress to the service
 * notification. When all cuts succeed, it points each Video at its cut output file. Results are
 * kept by list index in a thread-safe map, and the child coroutines share one error flag. Both are
 * read only after the parent job has joined. Any failure cancels the export as failed and makes
 * the function return false.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_service

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.business.interactors.mp4.Mp4DataState

suspend fun ExportService.cutVideo(listVideo: List<Video>): Boolean {
    val pathVideo = savePath
    var isError = false
    val hashMap = ConcurrentHashMap<Int, String>()
    // Tying the scope to the service's job means cancelling that job also stops pending cuts. The
    // outer launch completes only after all its child launches finish, which is what the join
    // below waits for.
    val cutJob = CoroutineScope(Dispatchers.IO + job).launch {
        listVideo.forEachIndexed { i, videoData ->
            launch {
                // File names combine the list index with the current time, e.g. cut2 followed by
                // the millis.
                mp4ComposerCut.cutVideo(
                    "$pathVideo/cut$i${System.currentTimeMillis()}.mp4",
                    videoData
                )
                    .collect { dataState ->
                        if (dataState is Mp4DataState.Loading) {
                            // Each cut's progress is divided by the list size: with 4 videos, a
                            // cut at 80 reports 20. Values from different cuts are not added
                            // together, so the notification shows whichever child reported last.
                            updateProgressNotification(
                                dataState.progress / listVideo.size,
                                isComplete = false,
                                isFail = false
                            )
                        } else if (dataState is Mp4DataState.Success) {
                            hashMap[i] = dataState.data as String
                            Log.d("ExportService", "cutVideo: $i success")
                        } else if (dataState is Mp4DataState.Error) {
                            Log.d("ExportService", "cutVideo: $i fail: ${dataState.error}")
                            isError = true
                        }
                    }
            }
        }
    }
    cutJob.join()
    if (isError)
        cancelExport(isFail = true)
    else {
        try {
            // A missing index makes !! throw, and the catch turns that into a failed export.
            listVideo.forEachIndexed { i, video ->
                video.videoData.path = hashMap[i]!!
            }
        } catch (e: Exception) {
            Log.e("ExportService", "cutVideo: ${e.message}")
            isError = true
            cancelExport(isFail = true)
        }
    }
    Log.d("ExportService", "cutVideo: $listVideo")
    return !isError
}
