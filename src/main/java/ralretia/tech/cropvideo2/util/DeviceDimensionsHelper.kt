package ralretia.tech.cropvideo2.util

import android.content.Context

object DeviceDimensionsHelper {
    /** Screen width in px. */
    fun getDisplayWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    /** Screen height in px. */
    fun getDisplayHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }
}
