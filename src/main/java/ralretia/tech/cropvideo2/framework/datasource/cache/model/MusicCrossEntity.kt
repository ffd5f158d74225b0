/*
 * Maps a Room table that links a project id to a music id. Each row holds a volume, a fade flag
 * and four Long values: startMs, endMs, startCutMs and endCutMs.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = MusicCrossEntity.TABLE_NAME)
data class MusicCrossEntity(
    @PrimaryKey
    @ColumnInfo(name = ID)
    val id: Int,
    @ColumnInfo(name = ID_PROJECT)
    val idProject: Int,
    @ColumnInfo(name = ID_MUSIC)
    val idMusic: Int,
    @ColumnInfo(name = VOLUME)
    val volume: Int,
    @ColumnInfo(name = FADE)
    val fade: Boolean,
    @ColumnInfo(name = START_MS)
    val startMs: Long,
    @ColumnInfo(name = END_MS)
    val endMs: Long,
    @ColumnInfo(name = START_CUT_MS)
    val startCutMs: Long,
    @ColumnInfo(name = END_CUT_MS)
    val endCutMs: Long,
) {
    companion object {
        const val ID = "id"
        const val ID_PROJECT = "idProject"
        const val ID_MUSIC = "idMusic"
        const val VOLUME = "volume"
        const val FADE = "fade"
        const val START_MS = "startMs"
        const val END_MS = "endMs"
        const val START_CUT_MS = "startCutMs"
        const val END_CUT_MS = "endCutMs"

        const val TABLE_NAME = "MusicCross"
    }
}
