/*
 * Room DAO for FilterCross rows tied to a project by idProject: single-row add, update and delete,
 * plus lookup and bulk delete per project.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterCrossEntity

@Dao
interface FilterCrossDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addFilterCross(filterCross: FilterCrossEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateFilterCross(filterCross: FilterCrossEntity)

    @Delete
    suspend fun removeFilterCross(filterCross: FilterCrossEntity)

    @Query("SELECT * FROM FilterCross")
    suspend fun getAllFilterCross(): List<FilterCrossEntity>

    /**
     * Null when the project has no row, and only the first row if several share idProject. The
     * delete below returns the count removed, e.g. 2 when two rows held that idProject, 0 when
     * none did.
     */
    @Query("SELECT * FROM FilterCross WHERE idProject = :idProject")
    suspend fun getFilterCrossByIdProject(idProject: Int): FilterCrossEntity?

    @Query("DELETE FROM FilterCross WHERE idProject = :idProject")
    suspend fun removeFilterCrossByIdProject(idProject: Int): Int

}
