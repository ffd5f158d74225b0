/*
 * Holds a crop's position values and ratio, with constants naming both fields.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

data class CropEntity(
    val position: List<Float>,
    val ratio: Float
) {
    companion object {
        const val POSITION = "position"
        const val RATIO = "ratio"
    }
}
