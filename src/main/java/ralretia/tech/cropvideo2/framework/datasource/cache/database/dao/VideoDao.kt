package ralretia.tech.cropvideo2.framework.datasource.cache.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ralretia.tech.cropvideo2.framework.datasource.cache.model.VideoEntity

@Dao
interface VideoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addVideo(video: VideoEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateVideo(video: VideoEntity)

    @Delete
    suspend fun removeVideo(video: VideoEntity)

    @Query("SELECT * FROM video")
    suspend fun getAllVideo(): List<VideoEntity>

    @Query("SELECT * FROM video WHERE idVideo = :id")
    suspend fun getVideoById(id: Int): VideoEntity?

    /**
     * Sorted by videoIndex ascending, so a project's videos come back in that order. Equal videoIndex
     * values have no fixed relative order.
     */
    @Query("SELECT * FROM video WHERE idProject = :idProject ORDER BY videoIndex ASC")
    suspend fun getVideoByIdProject(idProject: Int): List<VideoEntity>
}
