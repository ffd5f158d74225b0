/*
 * Immutable pair of a file and a frame number stored as Long.
 */
package ralretia.tech.cropvideo2.business.domain

import java.io.File

data class Thumb(val file: File, val frame: Long)
