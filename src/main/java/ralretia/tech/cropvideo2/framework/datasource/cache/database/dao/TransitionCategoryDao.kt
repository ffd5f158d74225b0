/*
 * Room DAO for the TransitionCategory table: insert-or-replace, update, delete, a full listing and
 * a lookup by id.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ralretia.tech.cropvideo2.framework.datasource.cache.model.TransitionCategoryEntity

@Dao
interface TransitionCategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addTransitionCategory(transition: TransitionCategoryEntity)

    /**
     * ABORT throws when the update breaks a constraint and undoes that statement; an entity whose
     * key matches no row is skipped without error.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateTransitionCategory(transition: TransitionCategoryEntity)

    @Delete
    suspend fun removeTransitionCategory(transition: TransitionCategoryEntity)

    @Query("SELECT * FROM TransitionCategory")
    suspend fun getAllTransitionCategory(): List<TransitionCategoryEntity>

    /**
     * Null when no category has that id.
     */
    @Query("SELECT * FROM TransitionCategory WHERE id = :id")
    suspend fun getTransitionCategoryById(id: Int): TransitionCategoryEntity?
}
