/*
 * Maps a Room table of rows that each hold an id, a name and a desc. The table and column names
 * come from companion constants, which can be used in the annotations because they are
 * compile-time constants.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = DummyCacheEntity.TABLE_NAME)
data class DummyCacheEntity(
    @PrimaryKey
    @ColumnInfo(name = ID)
    val id: Int,

    @ColumnInfo(name = NAME)
    val name: String,

    @ColumnInfo(name = DESC)
    val desc: String,
) {
    companion object {
        const val NAME = "name"
        const val DESC = "desc"
        const val ID = "id"
        const val TABLE_NAME = "dummy"
    }
}
