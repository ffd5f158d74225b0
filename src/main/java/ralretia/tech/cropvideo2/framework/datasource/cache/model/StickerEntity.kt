/*
 * Room table of stickers, each with a caller-supplied id, a name and an integer sticker value.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = StickerEntity.TABLE_NAME)
data class StickerEntity(
    @PrimaryKey
    @ColumnInfo(name = ID) val idSticker: Int,
    @ColumnInfo(name = NAME) val name: String,
    @ColumnInfo(name = STICKER) val sticker: Int
) {
    companion object {
        const val TABLE_NAME = "Sticker"
        const val ID = "idSticker"
        const val NAME = "name"
        const val STICKER = "sticker"
    }
}
