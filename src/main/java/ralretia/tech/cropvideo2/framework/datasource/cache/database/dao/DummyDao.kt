/*
 * Room DAO for basic insert, update, delete and lookups on the dummy table.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ralretia.tech.cropvideo2.framework.datasource.cache.model.DummyCacheEntity

@Dao
interface DummyDao {

    /**
     * No conflict strategy is set, so Room's default ABORT applies: inserting a row whose primary
     * key already exists throws and adds nothing, unlike the REPLACE inserts in the other DAOs.
     */
    @Insert
    suspend fun addDummy(dummy: DummyCacheEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateDummy(dummy: DummyCacheEntity)

    @Delete
    suspend fun removeDummy(dummy: DummyCacheEntity)

    /**
     * Returns an empty list when the dummy table has no rows.
     */
    @Query("SELECT * FROM dummy")
    suspend fun getDummies(): List<DummyCacheEntity>

    @Query("SELECT * FROM dummy WHERE id = :id")
    suspend fun getDummyById(id: Int): DummyCacheEntity?
}
