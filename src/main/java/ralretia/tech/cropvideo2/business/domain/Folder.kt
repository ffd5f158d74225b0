/*
 * Folder with a fixed id and name, plus a mutable size starting at zero.
 */
package ralretia.tech.cropvideo2.business.domain

data class Folder(val id: Long, val name: String, var size: Long = 0)
