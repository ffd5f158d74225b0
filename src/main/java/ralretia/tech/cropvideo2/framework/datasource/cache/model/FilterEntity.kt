/*
 * Maps the Room Filter table. Each row holds a generated id, an Int filter value, a name, a
 * category id, a curve path and a list of RgbFilterEntity values kept in a single column.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FilterEntity.TABLE_NAME)
data class FilterEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID_FILTER)
    val idFilter: Int,
    @ColumnInfo(name = FILTER)
    val filter: Int = 0,
    @ColumnInfo(name = NAME)
    val name: String = "name",
    @ColumnInfo(name = ID_CATEGORY)
    val idCategory: Int,
    @ColumnInfo(name = PATH_CURVE)
    val pathCurve: String = "",
    @ColumnInfo(name = RGB_FILTER)
    val arrCurveFilter: List<RgbFilterEntity>
) {
    companion object {
        const val ID_FILTER = "id_filter"
        const val FILTER = "filter"
        const val NAME = "name"
        const val ID_CATEGORY = "idCategory"
        const val PATH_CURVE = "pathCurve"
        const val RGB_FILTER = "RgbFilterEntity"
        const val CONTRAST = "contrast"
        const val SHADOW = "shadow"
        const val TEMPERATURE = "temperature"
        const val TABLE_NAME = "Filter"
    }
}
