package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * This has the same shape as FilterCategory but is a separate table, and its ids are also
 * generated on insert.
 */
@Entity(tableName = PatternCategoryEntity.TABLE_NAME)
data class PatternCategoryEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    val id: Int,
    @ColumnInfo(name = NAME)
    val name: String,
) {
    companion object {
        const val ID = "id"
        const val NAME = "name"
        const val TABLE_NAME = "PatternCategory"
    }
}
