/*
 * Pairs a video's data with the start and end, in milliseconds, of one cut.
 */
package ralretia.tech.cropvideo2.business.interactors.video

import ralretia.tech.cropvideo2.business.domain.VideoData

data class VideoCutData(
    val videoData: VideoData,
    val startMs: Long,
    val endMs: Long
)
