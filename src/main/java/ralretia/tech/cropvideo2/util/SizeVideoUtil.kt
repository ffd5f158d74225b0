/*
 * Estimates an export size from total clip duration and a per-resolution multiplier. It also holds
 * private helpers that derive even-width output dimensions from an aspect ratio.
 */
package ralretia.tech.cropvideo2.util

import kotlin.math.abs

import ralretia.tech.cropvideo2.business.domain.ProjectFull

object SizeVideoUtil {

    fun sizeVideoExport(projectFull: ProjectFull, size: Int): Float {
        var time = 0L
        projectFull.video.forEach { video ->
            time += (abs(video.endMs - video.startMs) / 1000)
        }
        // For example, 10 seconds at 720 gives 10 × 0.65 = 6.5, and any unlisted size uses 0.7.
        val multi = when (size) {
            480 -> 0.29f
            720 -> 0.65f
            1080 -> 1.4f
            else -> 0.7f
        }

        return time * multi
    }

    private fun getSizeVideo(
        exportQuality: Int,
        width: Float,
        height: Float,
        screenRatio: Float?
    ): IntArray {
        // A given screenRatio overrides width/height; a 16:9 ratio at 720 gives 1280 by 720.
        val sRatio = screenRatio ?: (width / height)
        return when (exportQuality) {
            480 -> intArrayOf(getEvenOf((480 * sRatio).toInt()), 480)
            720 -> intArrayOf(getEvenOf((720 * sRatio).toInt()), 720)
            1080 -> intArrayOf(getEvenOf((1080 * sRatio).toInt()), 1080)
            else -> intArrayOf(getEvenOf((480 * sRatio).toInt()), 480)
        }
    }


    /**
     * Odd values round down by one, for example 853 becomes 852, so widths stay even.
     */
    private fun getEvenOf(number: Int): Int {
        return if (number % 2 != 0)
            number - 1
        else
            number
    }


}
