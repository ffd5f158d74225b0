/*
 * Named integer pattern belonging to a category id, with idPattern defaulting to zero.
 */
package ralretia.tech.cropvideo2.business.domain

data class Pattern(
    val idPattern: Int = 0,
    val pattern: Int,
    val name: String,
    val idCategory: Int
)
