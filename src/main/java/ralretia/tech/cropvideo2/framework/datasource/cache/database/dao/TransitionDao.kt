/*
 * Room DAO for the transition table, fetching one transition by idTransition or every transition
 * in a category by idCategory.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ralretia.tech.cropvideo2.framework.datasource.cache.model.TransitionEntity

@Dao
interface TransitionDao {

    /**
     * Adding a transition whose key already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addTransition(transition: TransitionEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateTransition(transition: TransitionEntity)

    @Delete
    suspend fun removeTransition(transition: TransitionEntity)

    @Query("SELECT * FROM transition")
    suspend fun getAllTransition(): List<TransitionEntity>

    /**
     * Null when no transition has that idTransition; the category query below returns an empty
     * list for a category with no transitions.
     */
    @Query("SELECT * FROM transition WHERE idTransition = :id")
    suspend fun getTransitionById(id: Int): TransitionEntity?

    @Query("SELECT * FROM transition WHERE idCategory = :idCategory")
    suspend fun getTransitionByCategoryId(idCategory: Int): List<TransitionEntity>

}
