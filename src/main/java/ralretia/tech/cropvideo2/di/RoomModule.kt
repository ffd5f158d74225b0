/*
 * Opens the app's single Room database and exposes each of its DAOs as an injectable binding.
 * Dagger creates AppDatabase once through the singleton-scoped provider. Every DAO provider then
 * takes that instance and asks it for one DAO, and CacheImplModule's providers consume those DAOs.
 * The DAO providers are unscoped, so Dagger calls them on every injection, but each call goes to
 * the same database object.
 */
package ralretia.tech.cropvideo2.di

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

import ralretia.tech.cropvideo2.framework.datasource.cache.database.AppDatabase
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

@Module
object RoomModule {

    /**
     * This provider is scoped to the application component, so Dagger builds the database once
     * and hands that instance to every injection that needs AppDatabase, including each DAO
     * provider below.
     */
    @Singleton
    @Provides
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase {
        // The name string identifies the database file on the device; renaming it makes Room open
        // a new empty file and leave the old data behind. fallbackToDestructiveMigration makes
        // Room drop and recreate all tables when the schema version changes without a matching
        // migration, erasing saved rows instead of throwing.
        return Room
            .databaseBuilder(context, AppDatabase::class.java, "app_db1")
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Every DAO provider below follows this pattern: the AppDatabase parameter resolves to the
     * singleton, so each DAO's queries run against that one database file.
     */
    @Provides
    fun provideDummyDao(db: AppDatabase): DummyDao {
        return db.dummyDao()
    }

    @Provides
    fun provideBackgroundDao(db: AppDatabase): BackgroundDao {
        return db.backgroundDao()
    }

    @Provides
    fun provideFilterCategoryDao(db: AppDatabase): FilterCategoryDao {
        return db.filterCategoryDao()
    }


    @Provides
    fun provideFilterCrossDao(db: AppDatabase): FilterCrossDao {
        return db.filterCrossDao()
    }

    @Provides
    fun provideFilterDao(db: AppDatabase): FilterDao {
        return db.filterDao()
    }

    @Provides
    fun providePatternCategoryDao(db: AppDatabase): PatternCategoryDao {
        return db.patternCategoryDao()
    }

    @Provides
    fun providePatternDao(db: AppDatabase): PatternDao {
        return db.patternDao()
    }

    @Provides
    fun provideProjectDao(db: AppDatabase): ProjectDao {
        return db.projectDao()
    }

    @Provides
    fun provideTransitionCategoryDao(db: AppDatabase): TransitionCategoryDao {
        return db.transitionCategoryDao()
    }

    @Provides
    fun provideTransitionCrossDao(db: AppDatabase): TransitionCrossDao {
        return db.transitionCrossDao()
    }

    @Provides
    fun provideTransitionDao(db: AppDatabase): TransitionDao {
        return db.transitionDao()
    }

    @Provides
    fun provideVideoDao(db: AppDatabase): VideoDao {
        return db.videoDao()
    }

}
