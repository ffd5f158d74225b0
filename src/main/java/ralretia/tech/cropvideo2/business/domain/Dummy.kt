/*
 * Plain record of an id, a name and a description.
 */
package ralretia.tech.cropvideo2.business.domain

data class Dummy(
   val id: Int,
   val name: String,
   val desc: String
)
