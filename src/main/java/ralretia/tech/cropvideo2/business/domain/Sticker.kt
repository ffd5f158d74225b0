/*
 * Holds a sticker's id, name and integer sticker field as immutable values.
 */
package ralretia.tech.cropvideo2.business.domain

data class Sticker(
    val idSticker:Int,
    val name: String,
    val sticker: Int
)
