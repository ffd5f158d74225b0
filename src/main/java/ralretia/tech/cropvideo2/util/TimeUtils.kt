package ralretia.tech.cropvideo2.util

import java.util.Locale

object TimeUtils {
    /**
     * mm:ss, or h:mm:ss from one hour on. For example, 75000 gives "01:15".
     */
    fun formatMillisToTimeProgress(millis: Long): String {
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    /**
     * The tenths digit of a time. For example, 5300 gives "3".
     */
    fun millisToTick(millis: Long): String {
        return (millis % 1000 / 100).toString()
    }
}
