/*
 * Named file record whose path and dimensions can be reassigned; dimensions default to zero.
 */
package ralretia.tech.cropvideo2.business.domain

data class VideoData(
  val name: String,
  var path: String,
  val durationFull: Long,
  var width: Int = 0,
  var height: Int = 0
)
