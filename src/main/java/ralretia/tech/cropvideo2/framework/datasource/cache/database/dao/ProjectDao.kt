/*
 * Room DAO for the project table, listing projects by createdAt and fetching one by id_project.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ralretia.tech.cropvideo2.framework.datasource.cache.model.ProjectEntity

@Dao
interface ProjectDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addProject(project: ProjectEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateProject(project: ProjectEntity)

    @Delete
    suspend fun removeProject(project: ProjectEntity)

    /**
     * DESC puts the largest createdAt first; rows with equal createdAt come back in no fixed
     * order, and an empty table gives an empty list.
     */
    @Query("SELECT * FROM project ORDER BY createdAt DESC")
    suspend fun getAllProject(): List<ProjectEntity>

    @Query("SELECT * FROM project WHERE id_project = :id")
    suspend fun getProjectById(id: Int): ProjectEntity?
}
