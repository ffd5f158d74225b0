/*
 * Reads the device's videos from MediaStore and hands them to the UI through LiveData, either
 * every video newest first or only the videos in one bucket folder. loadVideos picks one of two
 * private suspend queries from its type argument, posts the result to _videos, then registers a
 * ContentObserver on the external video URI that calls loadVideos again with the same arguments,
 * so a media change brings a fresh query. The contentObserver field is the one shared handle: each
 * load unregisters the previous observer before registering a new one, and onCleared unregisters
 * the last. getFolderVideo stands apart and queries synchronously on the calling thread.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.domain.Folder
import ralretia.tech.cropvideo2.business.domain.VideoGallery

/**
 * Every query and observer registration goes through the ContentResolver of this Hilt-supplied
 * application Context.
 */
class SelectVideoViewModel @ViewModelInject constructor(
    @ApplicationContext private val application: Context

) : ViewModel() {
    private val _videos = MutableLiveData<List<VideoGallery>>()
    val videos: LiveData<List<VideoGallery>> get() = _videos

    private val _folder = MutableLiveData<List<Folder>>()

    /**
     * At most one observer is registered at a time; it is null before the first load and after
     * onCleared.
     */
    private var contentObserver: ContentObserver? = null

    /**
     * Builds one Folder per distinct BUCKET_ID among video rows, keeping the first row's bucket
     * name. For example, rows in buckets 7, 7, 9 give Folders 7 and 9 in cursor order. A null or
     * empty cursor gives an empty list.
     */
    fun getFolderVideo(): List<Folder> {
        val folderList = ArrayList<Folder>()
        // Works only as a seen-set of bucket ids, so later rows of an already listed bucket are
        // ignored.
        val listFolderLoad: HashMap<Long, String> = HashMap<Long, String>()
        val projection = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.PARENT,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns._ID
        )
        val selection = (" " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = "
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " ")
        val queryUri: Uri = MediaStore.Files.getContentUri("external")

        val imageCursor: Cursor? = application.contentResolver.query(
            queryUri, projection, selection, null, null
        )

        // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks a column,
        // which ends the whole call.
        if (imageCursor != null && imageCursor.count > 0) {
            val columnIndexBucketID: Int =
                imageCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID)
            val columnIndexBucketName: Int =
                imageCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)
            val columnIndexData: Int =
                imageCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)
            val columnIndexParent: Int =
                imageCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.PARENT)

            while (imageCursor.moveToNext()) {
                // Assigning a null bucket name or path to the non-null String locals throws
                // NullPointerException, which skips that row silently. Its id is not recorded, so
                // a later row of the same bucket with a name can still add the folder.
                try {
                    val folderId: Long = imageCursor.getLong(columnIndexBucketID)
                    if (!listFolderLoad.containsKey(folderId)) {
                        val folderName: String = imageCursor.getString(columnIndexBucketName)
                        val filePath: String = imageCursor.getString(columnIndexData)
                        val parentId: Int = imageCursor.getInt(columnIndexParent)
                        val folder = Folder(folderId, folderName)
                        listFolderLoad[folderId] = folderName
                        folderList.add(folder)
                    }
                } catch (ne: NullPointerException) {
                }
            }
            listFolderLoad.clear()
        }
        imageCursor?.close()
        return folderList
    }

    /**
     * Only the exact, case-sensitive string "All" lists every video; any other type filters by
     * idFolderObj. The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is
     * cleared.
     */
    fun loadVideos(type: String, idFolderObj: Long) {
        viewModelScope.launch {

            if (type != "All") {
                val folders = queryVideosByIdFolder(idFolderObj)
                _videos.postValue(folders)
            } else {
                _videos.postValue(queryVideos())
            }
            // The observer is replaced on every call, so a media change reloads with the latest
            // type and folder id.
            contentObserver?.let { application.contentResolver.unregisterContentObserver(it) }
            // The callback ignores selfChange and reloads with the captured type and folder id.
            // Each reload registers a new observer in turn, so exactly one stays live.
            contentObserver =
                application.contentResolver.registerObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                    loadVideos(type, idFolderObj)
                }
        }
    }

    /**
     * Lists all external videos ordered by DATE_ADDED descending, reading on Dispatchers.IO. The
     * title is filled from DISPLAY_NAME, not from the TITLE column in the projection.
     */
    private suspend fun queryVideos(): List<VideoGallery> {
        var list: ArrayList<VideoGallery> = ArrayList()
        withContext(Dispatchers.IO) {
            val cursor: Cursor? = application.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE
                ),
                null,
                null,
                " ${MediaStore.Video.Media.DATE_ADDED} DESC "

            )
            // A null or empty cursor leaves the list empty, so an empty list is posted.
            if (cursor != null && cursor.count > 0) {
                val columnIndexRawId: Int =
                    cursor.getColumnIndexOrThrow((MediaStore.Video.Media._ID))
                val columnIndexData: Int = cursor.getColumnIndexOrThrow(
                    MediaStore.Video.Media.DATA
                )
                val columnIndexTitle =
                    cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                val columnIndexDuration =
                    cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                val columnIndexSize = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                while (cursor.moveToNext()) {
                    // A row with a null path makes File(strPath) throw NullPointerException, and
                    // the catch drops that row.
                    try {
                        val id = cursor.getLong(columnIndexRawId)
                        val strPath = cursor.getString(columnIndexData)
                        val displayName = cursor.getString(columnIndexTitle)
                        val duration = cursor.getLong(columnIndexDuration)
                        val size = cursor.getLong(columnIndexSize)
                        val file = File(strPath)
                        // Rows whose file no longer exists on disk are left out, so the list can
                        // be shorter than the cursor count.
                        if (file.exists()) {
                            val video = VideoGallery().apply {
                                this.id = id
                                this.title = displayName
                                this.duration = duration
                                this.path = strPath
                                this.size = size
                            }
                            list.add(video)
                        }
                    } catch (ne: NullPointerException) {
                    }
                }
            }
            cursor?.close()
        }
        return list
    }

    /**
     * Same row mapping as queryVideos, but it queries the Files table filtered to video media type
     * and one bucket. No sort order is given, so the order is whatever the provider returns.
     */
    private suspend fun queryVideosByIdFolder(idFolder: Long): List<VideoGallery> {
        val list = ArrayList<VideoGallery>()
        withContext(Dispatchers.IO) {
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Video.VideoColumns.TITLE,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.SIZE
        )
        // The bucket id is passed as a bound selection argument, not spliced into the SQL text.
        val cursor: Cursor? = application.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            " ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}" +
                    " AND ${MediaStore.Video.Media.BUCKET_ID}=?",
            arrayOf(idFolder.toString()),
            null
        )
        if (cursor != null && cursor.count > 0) {
            // The Video.Media column constants give the same column names as the Files constants
            // in the projection, so these lookups resolve.
            val columnIndexRawId: Int =
                cursor.getColumnIndexOrThrow((MediaStore.Video.Media._ID))
            val columnIndexData: Int = cursor.getColumnIndexOrThrow(
                MediaStore.Video.Media.DATA
            )
            val columnIndexTitle =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val columnIndexDuration =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            val columnIndexSize = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            while (cursor.moveToNext()) {
                try {
                    val id = cursor.getLong(columnIndexRawId)
                    val strPath = cursor.getString(columnIndexData)
                    val displayName = cursor.getString(columnIndexTitle)
                    val duration = cursor.getLong(columnIndexDuration)
                    val size = cursor.getLong(columnIndexSize)
                    val file = File(strPath)
                    // As in queryVideos, rows whose file is missing are skipped and a null path is
                    // dropped by the NullPointerException catch.
                    if (file.exists()) {
                        val video = VideoGallery().apply {
                            this.id = id
                            this.title = displayName
                            this.duration = duration
                            this.path = strPath
                            this.size = size
                        }
                        list.add(video)
                    }
                } catch (ne: NullPointerException) {
                }
            }
        }
        cursor?.close()
        }
        return list
    }

    /**
     * Unregistering stops the resolver from keeping the observer, and through its lambda this
     * ViewModel, after it is cleared.
     */
    override fun onCleared() {
        contentObserver?.let { application.contentResolver.unregisterContentObserver(it) }
        contentObserver = null
        super.onCleared()
    }

    /**
     * Wraps a lambda in a ContentObserver and registers it with notifyForDescendants set to true.
     * Changes to child URIs under the given URI, such as single video items, also fire it.
     */
    private fun ContentResolver.registerObserver(
        uri: Uri,
        observer: (selfChange: Boolean) -> Unit
    ): ContentObserver {
        // Handler() binds to the calling thread's Looper. Registration happens inside
        // viewModelScope, whose default dispatcher is the main thread, so onChange is delivered on
        // the main thread.
        val contentObserver = object : ContentObserver(Handler()) {
            override fun onChange(selfChange: Boolean) {
                observer(selfChange)
            }
        }
        registerContentObserver(uri, true, contentObserver)
        return contentObserver
    }
}
