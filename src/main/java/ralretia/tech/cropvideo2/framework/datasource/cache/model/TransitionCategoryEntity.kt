/*
 * Room table of transition categories, each with a generated id and a name.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TransitionCategoryEntity.TABLE_NAME)
data class TransitionCategoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val name: String) {

    /**
     * These constants give the table and column names for query strings.
     */
    companion object {
        const val TABLE_NAME = "TransitionCategory"
        const val ID = "id"
        const val NAME = "name"
    }
}
