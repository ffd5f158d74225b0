/*
 * Immutable record linking a named transition to a category id; idTransition defaults to zero.
 */
package ralretia.tech.cropvideo2.business.domain

data class Transition(
    val idTransition: Int = 0,
    val idCategory: Int,
    val name: String,
    val transition: Int
)
