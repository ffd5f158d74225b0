/*
 * Declares the Room database that holds the twelve entity tables listed on the annotation and
 * gives out one DAO per table through abstract getters, which Room implements in generated code.
 * The Converters class registered below converts entity field types for storage, for all of these
 * entities and DAOs. Each DAO's suspend methods run the actual SQL against this one database.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.BackgroundDao
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.DummyDao
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.FilterCategoryDao
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.FilterCrossDao
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.FilterDao
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.PatternCategoryDao
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.PatternDao
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.ProjectDao
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.TransitionCategoryDao
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.TransitionCrossDao
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.TransitionDao
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.VideoDao
import ralretia.tech.cropvideo2.framework.datasource.cache.model.BackgroundEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.Converters
import ralretia.tech.cropvideo2.framework.datasource.cache.model.DummyCacheEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterCategoryEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterCrossEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.PatternCategoryEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.PatternEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.ProjectEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.TransitionCategoryEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.TransitionCrossEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.TransitionEntity
import ralretia.tech.cropvideo2.framework.datasource.cache.model.VideoEntity

/**
 * Room creates a table only for entities in this list, and a DAO query naming a table not listed
 * fails at build time. Version 1 is the schema version stored on the device: after changing an
 * entity's columns, the version must rise and a migration or destructive fallback must be set on
 * the builder, or Room refuses to open an existing database. exportSchema = false means no schema
 * JSON is written at build time.
 */
@Database(
    entities = [DummyCacheEntity::class,
        ProjectEntity::class,
        VideoEntity::class,
        FilterEntity::class,
        FilterCategoryEntity::class,
        FilterCrossEntity::class,
        TransitionEntity::class,
        TransitionCategoryEntity::class,
        TransitionCrossEntity::class,
        PatternEntity::class,
        PatternCategoryEntity::class,
        BackgroundEntity::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * The converters in Converters apply to every entity and DAO in this database.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room implements each getter, and every returned DAO works on this same database file and
     * schema version.
     */
    abstract fun dummyDao(): DummyDao
    abstract fun projectDao(): ProjectDao
    abstract fun videoDao(): VideoDao
    abstract fun filterDao(): FilterDao
    abstract fun filterCategoryDao(): FilterCategoryDao
    abstract fun filterCrossDao(): FilterCrossDao
    abstract fun transitionDao(): TransitionDao
    abstract fun transitionCategoryDao(): TransitionCategoryDao
    abstract fun transitionCrossDao(): TransitionCrossDao
    abstract fun patternDao(): PatternDao
    abstract fun patternCategoryDao(): PatternCategoryDao
    abstract fun backgroundDao(): BackgroundDao

    companion object {
        /**
         * Name a database builder can pass to open this database; if one does, changing the name
         * opens a new empty file while existing rows stay in the old one.
         */
        const val DATABASE_NAME: String = "app_db1"
    }
}
