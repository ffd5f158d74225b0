package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = PatternEntity.TABLE_NAME)
data class PatternEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID_PATTERN) val idPattern: Int,
    @ColumnInfo(name = PATTERN) val pattern: Int,
    @ColumnInfo(name = NAME) val name: String,
    @ColumnInfo(name = ID_CATEGORY) val idCategory: Int
) {
    /**
     * These strings are the stored column names. Renaming one changes the schema.
     */
    companion object {
        const val TABLE_NAME = "Pattern"
        const val ID_PATTERN = "id_pattern"
        const val PATTERN = "pattern"
        const val NAME = "name"
        const val ID_CATEGORY = "idCategory"
    }
}
