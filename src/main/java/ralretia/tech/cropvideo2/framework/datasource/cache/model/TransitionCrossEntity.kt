/*
 * Room row linking a transition to a video, with a start time, end time and duration in
 * milliseconds.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TransitionCrossEntity.TABLE_NAME)
data class TransitionCrossEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val idTransition: Int,
    val idVideo: Int,
    val startMs: Long,
    val endMs: Long,
    val duration: Long
) {
    /**
     * Names for queries: ID_VIDEO and ID_TRANSITION hold the linking columns, declared here in the
     * reverse order of the properties.
     */
    companion object {
        const val TABLE_NAME = "TransitionCross"
        const val ID = "id"
        const val ID_VIDEO = "idVideo"
        const val ID_TRANSITION = "idTransition"
        const val START_MS = "startMs"
        const val END_MS = "endMs"
        const val DURATION = "duration"
    }
}
