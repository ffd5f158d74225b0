/*
 * Groups a video file's name, path, full duration and its mutable width and height.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

data class VideoDataEntity (
    val name: String,
    val path: String,
    val durationFull: Long,
    var width: Int,
    var height: Int
) {
    /**
     * WITH holds the column name "width", as the property is named.
     */
    companion object {
        const val NAME = "name"
        const val PATH = "path"
        const val DURATION_FULL = "durationFull"
        const val WITH = "width"
        const val HEIGHT = "height"
    }
}
