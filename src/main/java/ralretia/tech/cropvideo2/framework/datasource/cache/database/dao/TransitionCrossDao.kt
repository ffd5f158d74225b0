/*
 * Room DAO for TransitionCross rows, read one at a time by id or as a list per video through the
 * idVideo column.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ralretia.tech.cropvideo2.framework.datasource.cache.model.TransitionCrossEntity

@Dao
interface TransitionCrossDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addTransitionCross(transition: TransitionCrossEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateTransitionCross(transition: TransitionCrossEntity)

    @Delete
    suspend fun removeTransitionCross(transition: TransitionCrossEntity)

    @Query("SELECT * FROM TransitionCross")
    suspend fun getAllTransitionCross(): List<TransitionCrossEntity>

    /**
     * Null when no row has that id. The query below compares idVideo with its argument even though
     * the parameter is named idCategory, and gives an empty list when the video has no rows.
     */
    @Query("SELECT * FROM TransitionCross WHERE id = :id")
    suspend fun getTransitionCrossById(id: Int): TransitionCrossEntity?

    @Query("SELECT * FROM TransitionCross WHERE idVideo = :idCategory")
    suspend fun getTransitionCrossByVideoId(idCategory: Int): List<TransitionCrossEntity>
}
