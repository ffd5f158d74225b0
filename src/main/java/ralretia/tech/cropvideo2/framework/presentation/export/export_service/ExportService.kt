/*
 * A background Android service that loads one project by id and exports it. The export runs the
 * cut, process and merge stages in order, then passes savedPath to exportToGallery2.
 * onStartCommand resets the shared job and launches an IO coroutine that collects the project flow
 * and calls exportProject. exportProject picks its stages from the type extra or the Constants
 * flags. A watchdog coroutine on the same job compares lastExportTime with MAX_EXPORT_TIME, and
 * cancelExport is the single teardown path: it cancels the job, reports failure if asked, leaves
 * the foreground and deletes appSaveDest.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_service

import android.content.Intent
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import com.bumptech.glide.RequestManager

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Project
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.business.interactors.mp4.FFmpegMer
import ralretia.tech.cropvideo2.business.interactors.mp4.Mp4ComposerCut
import ralretia.tech.cropvideo2.business.interactors.mp4.Mp4ComposerProcessVideo
import ralretia.tech.cropvideo2.business.interactors.mp4.Mp4TranscoderMer
import ralretia.tech.cropvideo2.business.interactors.project.GetProjectByIdFull
import ralretia.tech.cropvideo2.business.interactors.project.UpdateProject
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.PrefUtil

@AndroidEntryPoint
class ExportService() : Hilt_ExportService() {
    var builder: NotificationCompat.Builder? = null
    /**
     * Holds the output path that done hands to exportToGallery2, whatever value it has when done
     * runs.
     */
    var savedPath: String? = null
    var currentProgress = 0f

    @Inject
    lateinit var mp4ComposerProcessVideo: Mp4ComposerProcessVideo

    @Inject
    lateinit var mp4ComposerCut: Mp4ComposerCut

    @Inject
    lateinit var fFmpegMer: FFmpegMer

    @Inject
    lateinit var mp4TranscoderMer: Mp4TranscoderMer

    @Inject
    lateinit var appSaveDest: String

    @Inject
    lateinit var updateProject: UpdateProject

    @Inject
    lateinit var getProjectByIdFull: GetProjectByIdFull

    @Inject
    lateinit var prefUtil: PrefUtil

    @Inject
    lateinit var glide: RequestManager

    var lastExportTime =
        System.currentTimeMillis() // Kiểm tra xem service có bị treo không
    /**
     * 4 * 60 * 1000 = 240000 ms with no change to lastExportTime before the watchdog cancels.
     */
    val MAX_EXPORT_TIME = 4 * 60 * 1000 // 4 phút nếu service không có tiến triển

    /**
     * Parent of both the loader and the watchdog coroutines, so cancelling it stops both.
     */
    var job: CompletableJob = Job()

    /**
     * Starts at 1; the CUT branch sets it to 2 when the project has at most one video.
     */
    var totalProgress = 1

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or a missing extra both give -1, which cancels the export as a failure.
        val idProject = intent?.getIntExtra("idProject", -1) ?: -1
        val exportQuality = intent?.getIntExtra("exportQuality", 720) ?: 720
        val type = intent?.getStringExtra("type") ?: "CUT"

        // A new Job is needed on each start, because cancelExport cancels the previous one and
        // coroutines launched under a cancelled job never run.
        job = Job()

        if (idProject == -1) {
            cancelExport(true)
        } else {
            startStickyService(type)
            // Only DataState.Success starts an export. If loading ends without one, the export is
            // cancelled as a failure.
            CoroutineScope(Dispatchers.IO + job).launch {
                var loaded = false
                getProjectByIdFull.getProjectByIdFull(id = idProject)
                    .collect { dataState ->
                        when (dataState) {
                            is DataState.Success -> {
                                loaded = true
                                val data = dataState.data
                                val blur = data?.background?.blur
                                Log.d("dat123", "${blur.toString()}")
                                val path = data?.background?.path
                                Log.d("dat123", "${path.toString()}")
                                // Runs inside collect, so the collector waits for the whole
                                // export, and each further Success emission would start another
                                // export.
                                exportProject(data, exportQuality, type)
                            }

                            else -> {
                            }
                        }
                    }
                if (!loaded) {
                    cancelExport(true)
                }
            }

            // Started after the loader is launched, under the same job, so it stops when the
            // export is cancelled.
            startCheckFrozenService()
        }
        // Returns Service's default start mode, so the system's restart behaviour is the framework
        // default.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startCheckFrozenService() {
        CoroutineScope(Dispatchers.Default + job).launch {
            // Cancelling job ends this loop, and it also makes delay throw, so cancelExport called
            // from here stops the watchdog.
            while (job.isActive) {
                // With lastExportTime at t and the check at t + 245000 ms, 245000 > 240000
                // cancels. Because checks run every 5 s, the cancel can land up to about 5 s after
                // the limit.
                if (System.currentTimeMillis() - lastExportTime > MAX_EXPORT_TIME) {
                    // Nếu thời gian hiện tại lớn hơn thời gian lastExportTime + MAX_EXPORT_TIME
                    cancelExport(true)
                }
                delay(5 * 1000) // Delay 5 giây để kiểm tra lại
            }
        }
    }

    private suspend fun exportProject(
        project: ProjectFull?,
        exportQuality: Int,
        type: String
    ) {
        if (project == null) {
            cancelExport(true)
            return
        }

        Log.d(
            "ExportService",
            "exportProject: $type - isCutting ${Constants.IS_CUTTING} - is Mergin ${Constants.IS_MERGING}"
        )

        val videoUris = project!!.video
        // A ratio of 0 is replaced by 1 before any stage reads project.project.screenRatio.
        when (project.project.screenRatio) {
            0f -> project.project.screenRatio = 1f
            else -> {}
        }

        // A set Constants.IS_CUTTING forces this branch whatever type was sent, and it wins over
        // IS_MERGING.
        if (type == "CUT" || Constants.IS_CUTTING) {
            // With one part there is no merge stage, so cut and process fill the whole bar.
            if (videoUris.size <= 1) totalProgress = 2
            val cut = cutVideo(
                videoUris,
            )
            // A failed stage returns without calling done, so nothing is sent to the gallery.
            if (!cut) {
                return
            }
            val isSuccess = processVideos(
                videoUris,
                project.filter,
                project.project.rotation,
                project.project.flip,
                project.project.screenRatio,
                exportQuality,
                project.background
            )
            if (!isSuccess) {
                return
            }

            when (videoUris.size) {
                // Zero or one video leaves nothing to merge, so the processed output is final.
                0, 1 -> {
                    done(project.project)
                    return
                }
                else -> {}
            }

            val ratio = project.project.screenRatio
            val merge = mergeVideos(
                videoUris,
                ratio,
                exportQuality
            )
            if (merge) {
                done(project.project)
            }
        } else if (type == "MER" || Constants.IS_MERGING) {
            val isSuccess = processVideos(
                videoUris,
                project.filter,
                project.project.rotation,
                project.project.flip,
                project.project.screenRatio,
                exportQuality,
                project.background
            )
            if (!isSuccess) return
            val ratio = project.project.screenRatio
            val merge = mergeVideos(
                videoUris,
                ratio,
                exportQuality
            )
            if (merge) {
                done(project.project)
            }
        } else {
            // Any other type only processes the videos, with no cut or merge.
            val isSuccess = processVideos(
                videoUris,
                project.filter,
                project.project.rotation,
                project.project.flip,
                project.project.screenRatio,
                exportQuality,
                project.background
            )
            if (isSuccess) {
                done(project.project)
            }
        }
    }

    private suspend fun done(project: Project) {
        Log.d("ExportService", "done: $savedPath")
        exportToGallery2(
            savedPath,
            project
        )
    }

    /**
     * Used for both success teardown (false) and failure (true); only the failure path sets the
     * pref flag and shows the -1 progress notification.
     */
    fun cancelExport(isFail: Boolean) {
        // Exceptions from cancelling are swallowed, so teardown always goes on to the steps below.
        try {
            if (job.isActive) {
                job.cancel()
            }
        } catch (e: Exception) {
        }
        if (isFail) {
            prefUtil.setExportFail(isFail)
            updateProgressNotification(-1f, false, true)
        }
        // Passing false drops foreground status but keeps the notification, so the failure state
        // posted just above stays visible.
        stopForeground(false)
        prefUtil.setStatusService(false)
        deleteTempFile()
    }

    /**
     * Removes appSaveDest and everything beneath it, whatever the export left there.
     */
    private fun deleteTempFile() {
        val f = File(appSaveDest)
        if (f.exists()) {
            f.deleteRecursively()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls teardown with false, so destroying the service never marks the export as failed.
        cancelExport(false)
        prefUtil.setStatusService(false)
        Log.d(TAG, "onDestroy: ${"called"}")
    }

    companion object {
        const val TAG = "ExportService"
        const val REQUEST_CODE_SERVICE = 164
        const val ONGOING_NOTIFICATION_ID = 111
        const val CHANNEL_ID = "ExportVideoService"
    }
}
