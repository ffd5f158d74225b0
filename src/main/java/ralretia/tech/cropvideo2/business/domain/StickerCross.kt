/*
 * Ties idSticker to idProject with size, position, rotation and startMs–endMs span.
 */
package ralretia.tech.cropvideo2.business.domain

data class StickerCross(
    val id:Int,
    val idProject: Int,
    val idSticker: Int,
    val size: List<Int>,
    val position: List<Int>,
    val rotation: Int,
    val startMs: Long,
    val endMs: Long,
)
