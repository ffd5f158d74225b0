/*
 * Immutable link from a transition to a video, with times defaulting to zero.
 */
package ralretia.tech.cropvideo2.business.domain

data class TransitionCross(
    val id: Int = 0,
    val idTransition: Int,
    val idVideo: Int,
    val startMs: Long = 0,
    val endMs: Long = 0,
    val duration: Long = 0
)
