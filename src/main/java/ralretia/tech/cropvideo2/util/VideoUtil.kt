package ralretia.tech.cropvideo2.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VideoUtil {
    /**
     * Reads the frame at timeMs off the main thread and hands it to onLoaded on the main thread;
     * null when no frame can be read.
     */
    fun load(path: String, timeMs: Long, onLoaded: (Bitmap?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val bitmap = try {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(path)
                    retriever.getFrameAtTime(timeMs * 1000)
                } finally {
                    retriever.release()
                }
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                onLoaded(bitmap)
            }
        }
    }
}
