/*
 * Makes real mp4 files with the ffmpeg command line and registers each one twice. The first
 * registration is with Robolectric's MediaMetadataRetriever shadow, so duration, size, rotation
 * and frames can be read back. The second is a row in an in-memory content provider under
 * MediaStore's authority, so MediaStore queries list the file. provider() keeps one provider for
 * each Robolectric application, and video() writes to it directly through its database.
 */
package ralretia.tech.cropvideo2

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** Device videos for the tests: real mp4 files made by ffmpeg, listed by MediaStore as a device would. */
object TestMedia {

    /** Makes a [seconds] long test-pattern video of [w]x[h] in the device's Movies folder and lists it. */
    fun video(name: String, seconds: Int = 2, w: Int = 320, h: Int = 240, addedAt: Long = System.currentTimeMillis() / 1000): File {
        // Files go under DCIM/Camera of the external storage, and the bucket columns below name
        // that folder.
        val dir = File(Environment.getExternalStorageDirectory(), "DCIM/Camera").apply { mkdirs() }
        val file = File(dir, "$name.mp4")
        // Needs ffmpeg on the PATH. -y overwrites a file of the same name, and lavfi testsrc draws
        // a 15 fps pattern of the asked length and size.
        val p = ProcessBuilder(
            "ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=${w}x$h:rate=15",
            "-pix_fmt", "yuv420p", "-c:v", "libx264", file.path
        ).redirectErrorStream(true).start()
        // stderr is merged into stdout, so a failed run reports ffmpeg's own messages.
        check(p.waitFor() == 0) { p.inputStream.bufferedReader().readText() }
        // These shadow values are what the app reads back: duration in milliseconds as text, then
        // width, height and a rotation of 0.
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "${seconds * 1000}")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "$w")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "$h")
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0")
        val frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // Frame times are in microseconds. For 3 s, t runs 0, 100, ..., 3000 ms, which gives 31
        // frames from 0 to 3,000,000 µs, all the same blue bitmap.
        for (t in 0..seconds * 1000L step 100) ShadowMediaMetadataRetriever.addFrame(file.path, t * 1000, frame)
        // The row goes straight into the table, bypassing the provider's insert, which returns
        // null.
        provider().db.insert("files", null, ContentValues().apply {
            put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            put(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, dir.name)
            // BUCKET_ID and PARENT both use the folder path's hash, so all videos in one folder
            // share a bucket.
            put(MediaStore.Files.FileColumns.BUCKET_ID, dir.path.hashCode())
            put(MediaStore.Files.FileColumns.PARENT, dir.path.hashCode())
            put(MediaStore.MediaColumns.DATA, file.path)
            put(MediaStore.MediaColumns.TITLE, name)
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.DURATION, seconds * 1000)
            // The size is read after ffmpeg has written the file.
            put(MediaStore.MediaColumns.SIZE, file.length())
            put(MediaStore.MediaColumns.DATE_ADDED, addedAt)
        })
        return file
    }

    private var provider: MediaProvider? = null
    private var app: Any? = null

    /** One provider a test: Robolectric makes a new application, and forgets the old registration, each test. */
    private fun provider(): MediaProvider {
        // The application is compared by identity. A new application means the provider must be
        // set up and registered again.
        if (app !== RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication()
            provider = Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        }
        return provider!!
    }

    /** The media provider: one table of files, queried with the app's own projection, selection and order. */
    class MediaProvider : ContentProvider() {
        lateinit var db: SQLiteDatabase

        override fun onCreate(): Boolean {
            // The database is in memory because of the null path, so its rows last only as long as
            // this provider.
            db = SQLiteDatabase.create(null)
            db.execSQL(
                "CREATE TABLE files (_id INTEGER PRIMARY KEY, media_type INTEGER, bucket_display_name TEXT, " +
                    "bucket_id INTEGER, parent INTEGER, _data TEXT, title TEXT, _display_name TEXT, duration INTEGER, " +
                    "_size INTEGER, date_added INTEGER)"
            )
            return true
        }

        /**
         * The uri is ignored: every query reads the single files table, with no grouping.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            db.query("files", projection, selection, args, null, null, sort)

        override fun getType(uri: Uri): String? = null
        /**
         * Writes through a resolver do nothing here: insert gives null, and delete and update give
         * 0.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
