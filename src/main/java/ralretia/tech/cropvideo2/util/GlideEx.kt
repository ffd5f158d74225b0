package ralretia.tech.cropvideo2.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * Loads a file path or a resource uri as a bitmap and hands it to [onReady] on the main thread.
 */
fun RequestManager.getBitmap(
    path: String,
    width: Int = Target.SIZE_ORIGINAL,
    height: Int = Target.SIZE_ORIGINAL,
    onReady: (Bitmap) -> Unit
) {
    asBitmap().load(path).into(object : CustomTarget<Bitmap>(width, height) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onReady(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}

/**
 * Loads a bitmap, file path or resource uri. Blocking: must run off the main thread. Null if Glide fails.
 */
fun RequestManager.getBitmap(model: Any, width: Int, height: Int): Bitmap? {
    return try {
        asBitmap().load(model).submit(width, height).get()
    } catch (e: Exception) {
        null
    }
}
