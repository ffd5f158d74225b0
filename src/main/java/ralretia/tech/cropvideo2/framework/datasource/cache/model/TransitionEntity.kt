/*
 * Room table of transitions, each tied to a category through idCategory and carrying a name and an
 * integer transition value.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TransitionEntity.TABLE_NAME)
data class TransitionEntity(
    @PrimaryKey(autoGenerate = true)
    val idTransition: Int,
    val idCategory: Int,
    val name: String,
    val transition: Int
) {
    /**
     * Column names match the properties, so queries can filter by ID_CATEGORY.
     */
    companion object {
        const val TABLE_NAME = "Transition"
        const val ID_TRANSITION = "idTransition"
        const val ID_CATEGORY = "idCategory"
        const val NAME = "name"
        const val TRANSITION = "transition"
    }
}
