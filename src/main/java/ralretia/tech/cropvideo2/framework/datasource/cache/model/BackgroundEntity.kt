/*
 * Defines the Room table row for a background tied to a project id, holding a type string, a file
 * path, a blur amount, a list of colour strings, a pattern id and a position in a list. The
 * companion constants supply the table and column names the annotations use. Room cannot store the
 * colour list directly, so it relies on a registered type converter.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate = true an id of 0 gets the next free id, and inserting an existing id replaces
 * that row.
 */
@Entity(tableName = BackgroundEntity.TABLE_NAME)
data class BackgroundEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    val id: Int,
    @ColumnInfo(name = ID_PROJECT)
    val idProject: Int,
    @ColumnInfo(name = TYPE)
    val type: String,
    @ColumnInfo(name = PATH)
    val path: String,
    @ColumnInfo(name = BLUR)
    val blur: Int,
    @ColumnInfo(name = COLOR)
    val color: List<String>,
    @ColumnInfo(name = ID_PATTERN)
    val idPattern: Int,
    @ColumnInfo(name = POSITION_IN_LIST)
    val positionInList: Int,
) {
    companion object {
        const val TABLE_NAME = "Background"
        const val ID = "id"
        const val ID_PROJECT = "idProject"
        const val TYPE = "type"
        const val PATH = "path"
        const val BLUR = "blur"
        const val COLOR = "color"
        const val ID_PATTERN = "idPattern"
        const val POSITION_IN_LIST = "positionInList"
    }
}
