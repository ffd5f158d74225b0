/*
 * Maps a Room table of filter categories, each holding a generated id and a name.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FilterCategoryEntity.TABLE_NAME)
data class FilterCategoryEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    val id: Int,
    @ColumnInfo(name = NAME)
    val name: String,
) {
    companion object {
        const val NAME = "name"
        const val ID = "id"
        const val TABLE_NAME = "FilterCategory"
    }
}
