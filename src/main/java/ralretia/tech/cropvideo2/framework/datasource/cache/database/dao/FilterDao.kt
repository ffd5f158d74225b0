/*
 * Room DAO for the filter table, finding one filter by id_filter or listing every filter in one
 * category.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterEntity

@Dao
interface FilterDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addFilter(filter: FilterEntity)

    /**
     * The row is matched by primary key; if no row has that key nothing changes and no error is
     * raised, while a constraint conflict makes ABORT throw and undo the statement.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateFilter(filter: FilterEntity)

    @Delete
    suspend fun removeFilter(filter: FilterEntity)

    @Query("SELECT * FROM filter")
    suspend fun getAllFilter(): List<FilterEntity>

    @Query("SELECT * FROM filter WHERE id_filter = :id")
    suspend fun getFilterById(id: Int): FilterEntity?

    @Query("SELECT * FROM filter WHERE idCategory = :idCategory")
    suspend fun getFilterByIdCategory(idCategory: Int): List<FilterEntity>
}
