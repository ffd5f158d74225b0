/*
 * Music entry holding its id, path, full duration and an integer type code.
 */
package ralretia.tech.cropvideo2.business.domain

data class Music(
    val idMusic: Int,
    val path: String,
    val durationFull: Long,
    val type: Int
)
