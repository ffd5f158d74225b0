/*
 * Named category whose id defaults to zero when none is supplied.
 */
package ralretia.tech.cropvideo2.business.domain

data class PatternCategory(
    val id: Int = 0,
    val name: String
)
