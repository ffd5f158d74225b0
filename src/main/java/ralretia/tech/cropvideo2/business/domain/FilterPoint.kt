/*
 * Integer x and y coordinate pair, both defaulting to zero when omitted.
 */
package ralretia.tech.cropvideo2.business.domain

data class FilterPoint(
    val x: Int = 0,
    val y: Int = 0
)
