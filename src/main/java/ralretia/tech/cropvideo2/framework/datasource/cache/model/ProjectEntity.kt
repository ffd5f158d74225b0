package ralretia.tech.cropvideo2.framework.datasource.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ProjectEntity.TABLE_NAME)
data class ProjectEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID) val idProject: Int,
    @ColumnInfo(name = NAME) val name: String,
    @ColumnInfo(name = PATH) val path: String,
    @ColumnInfo(name = CANVAS) val canvas: Int,
    @ColumnInfo(name = SCREEN_RATIO) val screenRatio: Float,
    @ColumnInfo(name = COVER) val cover: String,
    @ColumnInfo(name = AUDIO) val audio: String,
    @ColumnInfo(name = SPEED) val speed: Float,
    @ColumnInfo(name = ROTATION) val rotation: Int,
    @ColumnInfo(name = FLIP) val flip: Int,
    @ColumnInfo(name = DURATION) val duration: Long,
    @ColumnInfo(name = TYPE) val type: String,
    @ColumnInfo(name = CREATED_AT) val createdAt: Long
) {
    /**
     * These strings are the stored table and column names, so changing one alters the schema that
     * existing databases were built with.
     */
    companion object {
        const val TABLE_NAME = "Project"
        const val ID = "id_project"
        const val NAME = "name"
        const val PATH = "path"
        const val CANVAS = "canvas"
        const val SCREEN_RATIO = "screenRatio"
        const val COVER = "cover"
        const val AUDIO = "audio"
        const val SPEED = "speed"
        const val ROTATION = "rotation"
        const val FLIP = "flip"
        const val DURATION = "duration"
        const val TYPE = "type"
        const val CREATED_AT = "createdAt"
    }
}
