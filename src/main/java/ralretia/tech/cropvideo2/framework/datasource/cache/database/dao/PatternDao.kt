/*
 * Room DAO for the pattern table; patterns are fetched one at a time by id_pattern or as a list
 * per idCategory.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ralretia.tech.cropvideo2.framework.datasource.cache.model.PatternEntity

@Dao
interface PatternDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addPattern(pattern: PatternEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updatePattern(pattern: PatternEntity)

    @Delete
    suspend fun removePattern(pattern: PatternEntity)

    /**
     * Without ORDER BY the rows come back in whatever order SQLite yields, which may change after
     * writes, so callers needing an order must sort.
     */
    @Query("SELECT * FROM pattern")
    suspend fun getAllPattern(): List<PatternEntity>

    /**
     * Looks up by the id_pattern column, not id.
     */
    @Query("SELECT * FROM pattern WHERE id_pattern = :idPattern")
    suspend fun getPatternById(idPattern: Int): PatternEntity?

    @Query("SELECT * FROM pattern WHERE idCategory = :idCategory")
    suspend fun getPatternByCategoryId(idCategory: Int): List<PatternEntity>
}
