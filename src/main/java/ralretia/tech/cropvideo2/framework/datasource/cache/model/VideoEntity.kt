/*
 * One video clip in a project, stored as a Room row with its place in the sequence, trim window
 * and duration.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = VideoEntity.TABLE_NAME)
data class VideoEntity(
    @PrimaryKey(autoGenerate = true)
    val idVideo: Int,
    val idProject: Int,
    @Embedded
    val videoData : VideoDataEntity,
    val videoIndex: Int,
    @Embedded
    val crop: CropEntity,
    val startMs: Long,
    val endMs: Long,
    val duration: Long,

) {
    /**
     * STARTS_MS and END_MS name the trim columns, so queries can use these constants.
     */
    companion object {
        const val TABLE_NAME = "Video"
        const val ID_VIDEO = "idVideo"
        const val ID_PROJECT = "idProject"
        const val VIDEO_INDEX = "videoIndex"
        const val DURATION = "duration"
        const val STARTS_MS = "startMs"
        const val END_MS = "endMs"
    }
}
