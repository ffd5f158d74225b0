/*
 * Maps a Room table whose rows pair a filter id with a project id and hold four Int settings for
 * that pair: exposure, contrast, shadow and temperature.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FilterCrossEntity.TABLE_NAME)
data class FilterCrossEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    val id: Int,
    @ColumnInfo(name = ID_FILTER)
    val idFilter: Int,
    @ColumnInfo(name = ID_PROJECT)
    val idProject: Int,
    @ColumnInfo(name = EXPOSURE)
    val exposure: Int,
    @ColumnInfo(name = CONTRAST)
    val contrast: Int,
    @ColumnInfo(name = SHADOW)
    val shadow: Int,
    @ColumnInfo(name = TEMPERATURE)
    val temperature: Int,
) {
    companion object {
        const val ID = "id"
        const val ID_FILTER = "idFilter"
        const val ID_PROJECT = "idProject"
        const val EXPOSURE = "exposure"
        const val CONTRAST = "contrast"
        const val SHADOW = "shadow"
        const val TEMPERATURE = "temperature"
        const val TABLE_NAME = "FilterCross"
    }
}
