/*
 * Room table linking a project id and a sticker id to a size, position, rotation, and start and
 * end times.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = StickerCrossEntity.TABLE_NAME)
data class StickerCrossEntity(
    @PrimaryKey
    @ColumnInfo(name = ID) val id: Int,
    @ColumnInfo(name = ID_PROJECT) val idProject: Int,
    @ColumnInfo(name = ID_STICKER) val idSticker: Int,
    @ColumnInfo(name = SIZE) val size: List<Int>,
    @ColumnInfo(name = POSITION) val position: List<Int>,
    @ColumnInfo(name = ROTATION) val rotation: Int,
    @ColumnInfo(name = START_MS) val startMs: Long,
    @ColumnInfo(name = END_MS) val endMs: Long
) {
    companion object {
        const val TABLE_NAME = "StickerCross"
        const val ID = "id"
        const val ID_PROJECT = "idProject"
        const val ID_STICKER = "idSticker"
        const val SIZE = "size"
        const val POSITION = "position"
        const val ROTATION = "rotation"
        const val START_MS = "startMs"
        const val END_MS = "endMs"
    }
}
