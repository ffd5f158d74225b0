/*
 * Crop area: a mutable list of float positions plus one ratio value.
 */
package ralretia.tech.cropvideo2.business.domain

data class Crop(
    var position: MutableList<Float>,
    var ratio: Float
)
