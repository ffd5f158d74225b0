/*
 * Maps a Room table of music rows, each with an id, a path, a Long full duration and an Int type.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = MusicEntity.TABLE_NAME)
data class MusicEntity(
    @PrimaryKey
    @ColumnInfo(name = ID)
    val idMusic: Int,
    @ColumnInfo(name = PATH)
    val path: String,
    @ColumnInfo(name = DURATION_FULL)
    val durationFull: Long,
    @ColumnInfo(name = TYPE)
    val type: Int,
) {
    companion object {
        const val ID = "idMusic"
        const val PATH = "path"
        const val DURATION_FULL = "durationFull"
        const val TYPE = "type"
        const val TABLE_NAME = "Music"
    }
}
