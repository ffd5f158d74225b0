/*
 * Room DAO for the background table: inserts replace a row with the same key, updates abort on a
 * constraint conflict, and single lookups return null when nothing matches.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ralretia.tech.cropvideo2.framework.datasource.cache.model.BackgroundEntity

@Dao
interface BackgroundDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addBackground(background: BackgroundEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateBackground(background: BackgroundEntity)

    @Delete
    suspend fun removeBackground(background: BackgroundEntity)

    @Query("SELECT * FROM background")
    suspend fun getAllBackground(): List<BackgroundEntity>

    /**
     * Despite its parameter name, this compares against the id column; the query below matches
     * idProject and returns only the first row if several share it.
     */
    @Query("SELECT * FROM background WHERE id = :idProject")
    suspend fun getBackgroundById(idProject: Int): BackgroundEntity?

    @Query("SELECT * FROM background WHERE idProject = :idProject")
    suspend fun getBackgroundByIdProject(idProject: Int): BackgroundEntity?
}
