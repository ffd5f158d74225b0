/*
 * Room DAO for the PatternCategory table: insert-or-replace, update, delete, a full listing and a
 * lookup by id.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ralretia.tech.cropvideo2.framework.datasource.cache.model.PatternCategoryEntity

@Dao
interface PatternCategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addPatternCategory(patternCategory: PatternCategoryEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updatePatternCategory(patternCategory: PatternCategoryEntity)

    /**
     * Deletes the row whose primary key equals the argument's, ignoring the other field values;
     * deleting a row that is already gone changes nothing.
     */
    @Delete
    suspend fun removePatternCategory(patternCategory: PatternCategoryEntity)

    @Query("SELECT * FROM PatternCategory")
    suspend fun getAllPatternCategory(): List<PatternCategoryEntity>

    @Query("SELECT * FROM PatternCategory WHERE id = :id")
    suspend fun getPatternCategoryById(id: Int): PatternCategoryEntity?
}
