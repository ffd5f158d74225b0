/*
 * Copies a finished video from its saved path into the shared Movies folder under a subfolder
 * named after the app, then records the result on the project. exportToGallery works through
 * MediaStore: it inserts a row, using a relative path on Android Q and later or an absolute file
 * path before Q, and then streams the bytes into the returned Uri. exportToGallery2 copies the
 * file on disk instead. Both hand off to updateProject, which saves the project and, on success,
 * starts a media scan whose callback ends the export.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_service

import android.content.ContentResolver
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.format.Formatter
import android.util.Log
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar
import kotlinx.coroutines.flow.collect
import org.greenrobot.eventbus.EventBus
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Project
import ralretia.tech.cropvideo2.framework.presentation.export.ExportEvent

/**
 * Returns the path of an ExportTest folder under the external storage root. It creates the folder
 * if it is missing, but mkdir creates only that last level.
 */
private fun getPathForTesting(): String {
    val appSaveDest = Environment.getExternalStorageDirectory().path + "/ExportTest"
    val dir = File(appSaveDest)
    if (!dir.exists()) {
        dir.mkdir()
    }
    return appSaveDest
}

/**
 * Reads the service's appSaveDest each time it is accessed and offers no setter.
 */
val ExportService.savePath: String
    get() {
        return this.appSaveDest
    }

suspend fun ExportService.exportToGallery2(
    savedPath: String?,
    project: Project
) {
    // A null path means there is nothing to copy, so the project is left unchanged.
    if (savedPath == null) return
    try {
        val pathSave = Environment.getExternalStorageDirectory().absolutePath +
                File.separator +
                Environment.DIRECTORY_MOVIES +
                "/" +
                this@exportToGallery2.getString(R.string.app_name)
        val saveDir = File(pathSave)
        if (!saveDir.exists()) {
            // mkdir creates only the last folder, so this step works only when the Movies
            // directory already exists.
            saveDir.mkdir()
        }

        // The returned File is discarded. The call is kept for its side effect of creating the
        // app-specific Movies directory.
        this.getExternalFilesDir(
            Environment.DIRECTORY_MOVIES + "/" + this.getString(R.string.app_name)
        )

        val fileExport = File(savedPath)
        val fileName = project.name
        val exportFile = File(
            pathSave +
                    "/" + fileName + ".mp4"
        )
        // Because overwrite is true, a project named "clip" always lands at Movies/<app>/clip.mp4
        // and replaces any earlier export with that name.
        fileExport.copyTo(exportFile, overwrite = true)
        val cal: Calendar = Calendar.getInstance()
        project.createdAt = cal.timeInMillis
        project.name = fileName
        // Here the project's path is pointed at the copy in Movies, not at the source file.
        updateProject(exportFile.path, project)
    } catch (e: Exception) {
        // Export failures are silently ignored
    }
}


suspend fun ExportService.exportToGallery(
    savedPath: String?,
    project: Project
) {
    if (savedPath == null) return

    val contentResolver: ContentResolver = this.contentResolver
    val extension = "mp4"
    // For example, a project named "clip" gives "clip.mp4", which is used as both the title and
    // the display name.
    val fileName = project.name + "." + extension
    var insertedUri: Uri? = null

    val contentValues: ContentValues = ContentValues().apply {
        // From Q on, MediaStore places the file itself using RELATIVE_PATH. Earlier versions need
        // the DATA column set to an absolute path, with the folder created by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_MOVIES + File.separator + this@exportToGallery.getString(
                    R.string.app_name
                )
            )
            put(MediaStore.MediaColumns.TITLE, fileName)
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/" + extension)
            // DATE_ADDED is stored in seconds, which is why the milliseconds are divided by 1000.
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)

            val contentUri: Uri =
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            insertedUri = contentResolver.insert(contentUri, this)
        } else {
            val pathSave = Environment.getExternalStorageDirectory().absolutePath +
                    File.separator +
                    Environment.DIRECTORY_MOVIES +
                    "/" +
                    this@exportToGallery.getString(R.string.app_name)
            val saveDir = File(pathSave)
            if (!saveDir.exists()) {
                saveDir.mkdir()
            }
            val f = File(pathSave, fileName)
            put(MediaStore.MediaColumns.TITLE, fileName)
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/" + extension)
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.MediaColumns.DATA, f.absolutePath) //Path Data is Changed Here
            insertedUri =
                contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this)
        }
    }

    try {
        // If the insert returned null, or no descriptor could be opened, the exception thrown here
        // is caught below. The project update still runs after that.
        val pfd: ParcelFileDescriptor = contentResolver.openFileDescriptor(insertedUri!!, "w")!!
        val fileDescriptor: FileDescriptor = pfd.fileDescriptor
        val fos = FileOutputStream(fileDescriptor)

        //copyInputFileStreamToOutputStream
        val file = File(savedPath)
        Log.d(
            "ExportService",
            "exportToGallery: ${file.exists()} - ${Formatter.formatFileSize(this, file.length())}"
        )
        // The nested use blocks close the input stream, the output stream and the descriptor, in
        // that order, even when the copy fails.
        pfd.use { fos.use { FileInputStream(file).use { inputStream ->
            val buf = ByteArray(16000)
            var len: Int

            // read returns -1 at end of file, which ends the loop. Each pass writes only the len
            // bytes just read, at most 16000.
            while (inputStream.read(buf).also { len = it } > 0) {
                fos.write(buf, 0, len)
            }
            Log.d("ExportService", "exportToGallery: DONE WIRTE")
        } } }
    } catch (e: Exception) {
        Log.e("TESTTT", "exportToGallery: " + e.message)
        e.printStackTrace()
    }
    Log.d("ExportService", "exportToGallery: done $insertedUri")

    val cal: Calendar = Calendar.getInstance()
    project.createdAt = cal.timeInMillis
    // Unlike exportToGallery2, the project keeps savedPath as its path, not the gallery Uri.
    updateProject(savedPath, project)
}

suspend fun ExportService.updateProject(path: String, project: Project) {
    project.path = path
    // Only DataState.Success is handled. Any other state emitted by the flow is ignored, so no
    // scan or cleanup takes place in that case.
    updateProject.updateProject(project)
        .collect {
            when (it) {
                is DataState.Success -> {
                    Log.d("ExportService", "exportToGallery: $path")
                    val f = File(path)
                    // The callback runs once the scan finishes. It resets the progress
                    // notification, cancels the export and posts an ExportEvent on the default
                    // EventBus.
                    MediaScannerConnection.scanFile(
                        this, arrayOf(
                            f.toString()
                        ), arrayOf(
                            "video/mp4"
                        )
                    ) { path, uri ->
                        Log.d(
                            "TESTTT",
                            "init: " + path + " - " + File(path).exists()
                        )
                        updateProgressNotification(0f, true, false)
                        cancelExport(false)
                        EventBus.getDefault().post(ExportEvent(-2, -2))
                    }
                }
            }
        }

}
