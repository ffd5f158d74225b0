package ralretia.tech.cropvideo2.business.domain

/**
 * A video of the device gallery. isSelected, index (its place among the picks, from 1) and
 * positionInAdapter change while the user picks.
 */
data class VideoGallery(
    var id: Long = 0,
    var title: String = "",
    var path: String = "",
    var duration: Long = 0,
    var size: Long = 0,
    var isSelected: Boolean = false,
    var index: Int = 0,
    var positionInAdapter: Int = 0
)
