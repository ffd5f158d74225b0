/*
 * Video entry whose id, index, crop and start and end values can be reassigned after creation.
 */
package ralretia.tech.cropvideo2.business.domain

data class Video(
  var idVideo: Int = 0,
  val idProject: Int,
  val videoData: VideoData,
  var videoIndex: Int,
  var crop: Crop = Crop(mutableListOf(0f), 0f),
  var startMs: Long = 0L,
  var endMs: Long = 0L,
  val duration: Long = 0L
) {
  companion object
}
