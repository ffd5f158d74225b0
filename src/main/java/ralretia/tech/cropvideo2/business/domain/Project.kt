/*
 * Holds one project's settings as a data class.
 */
package ralretia.tech.cropvideo2.business.domain

/**
 * Only name and createdAt lack defaults, so every construction must pass both.
 */
data class Project (
    val idProject: Int = 0,
    var name: String,
    var path: String = "",
    val canvas: Int = 0,
    var screenRatio: Float = 0f,
    val cover: String = "",
    val audio: String = "",
    val speed: Float = 0f,
    var rotation: Int = 0,
    var flip: Int = 0,
    var duration: Long = 0,
    val type: String = "mp4",
    var createdAt: Long
)
