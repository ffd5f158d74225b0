/*
 * Merges the videos into one timestamped mp4 under savePath by collecting the merVideo flow.
 * Loading emissions feed the export notification, and an Error marks failure, which cancels the
 * export. savedPath is set to the output path whether or not the merge succeeded.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_service

import android.util.Log
import kotlinx.coroutines.flow.collect
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.business.interactors.mp4.Mp4DataState

suspend fun ExportService.mergeVideos(listVideo: List<Video>,screenRatio:Float, exportQuality:Int):Boolean{
    val outputPath = savePath +"/merge_" + System.currentTimeMillis() + ".mp4"
    // Set inside the collect lambda and read only after the flow completes, so any later emissions
    // are still handled.
    var isFail = false
    fFmpegMer.merVideo(
        outputPath,listVideo ,screenRatio,exportQuality).collect {
        when (it) {
            is Mp4DataState.Loading -> {
                updateProgressNotification(it.progress, false, false)
            }
            is Mp4DataState.Success -> {
                Log.d("ExportService", "mergeVideos: success")
            }
            is Mp4DataState.Error -> {
                Log.d("ExportService", "mergeVideos: fail: ${it.error}")
                isFail = true
            }
        }
    }
    if(isFail){
        cancelExport(true)
    }
    savedPath = outputPath
    return !isFail
}
