/*
 * Links a music id to a project id with volume, fade flag, start and end times, and cut bounds.
 */
package ralretia.tech.cropvideo2.business.domain

data class MusicCross(
    val id: Int,
    val idProject: Int,
    val idMusic: Int,
    val volume: Int,
    val fade: Boolean,
    val startMs: Long,
    val endMs: Long,
    val startCutMs: Long,
    val endCutMs: Long
)
