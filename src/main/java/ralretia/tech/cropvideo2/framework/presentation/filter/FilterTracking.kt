/*
 * Maps a category position to a label, with any position outside 0 to 3 falling back to "Modern".
 */
package ralretia.tech.cropvideo2.framework.presentation.filter

fun FilterFragment.getTrackCategoryName(pos: Int): String {
    return when (pos) {
        0 -> "Vintage"
        1 -> "Light"
        2 -> "Modern"
        3 -> "Holiday"
        else -> "Modern"
    }
}
