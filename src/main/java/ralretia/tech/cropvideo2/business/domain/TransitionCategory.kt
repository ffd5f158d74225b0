/*
 * Immutable named category whose id defaults to zero when not given.
 */
package ralretia.tech.cropvideo2.business.domain

data class TransitionCategory(val id: Int = 0, val name: String)
