/*
 * Room DAO for the FilterCategory table with insert, update, delete, a full listing and a lookup
 * by id.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterCategoryEntity

@Dao
interface FilterCategoryDao {

    /**
     * REPLACE deletes any row with a conflicting key and inserts the new one, so adding a category
     * with an existing id overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addFilterCategory(filterCache: FilterCategoryEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateFilterCategory(filterCache: FilterCategoryEntity)

    @Delete
    suspend fun removeFilterCategory(filterCache: FilterCategoryEntity)

    @Query("SELECT * FROM FilterCategory")
    suspend fun getAllFilterCategory(): List<FilterCategoryEntity>

    @Query("SELECT * FROM FilterCategory WHERE id = :id")
    suspend fun getFilterCategoryById(id: Int): FilterCategoryEntity?
}
