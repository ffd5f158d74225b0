/*
 * Immutable value holding a text string, its styling and placement, and start and end times.
 */
package ralretia.tech.cropvideo2.business.domain

data class Text(
    val idText: Int,
    val idProject: Int,
    val text: String,
    val textSize: Int,
    val font: String,
    val position: List<Int>,
    val rotation: Int,
    val color: Int,
    val startMs: Long,
    val endMs: Long,
)
