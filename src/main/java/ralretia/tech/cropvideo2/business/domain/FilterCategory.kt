/*
 * Filter category: a name plus an id that defaults to 0.
 */
package ralretia.tech.cropvideo2.business.domain

data class FilterCategory(
    val id: Int = 0,
    val name: String
)
