/*
 * Binds each cache data-source abstraction the business layer asks for to a Room-backed
 * implementation built from a DAO and a cache mapper. Dagger resolves the DAO arguments through
 * RoomModule's providers, which all read from the one singleton AppDatabase, so every
 * implementation made here shares that database. None of these providers carries a scope
 * annotation. Dagger therefore calls the matching method again and builds a fresh implementation
 * for every injection point.
 */
package ralretia.tech.cropvideo2.di

import dagger.Module
import dagger.Provides

import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.DummyCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCrossCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.ProjectCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCrossCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.VideoCacheDataSource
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
import ralretia.tech.cropvideo2.framework.datasource.cache.implementation.BackgroundCacheImpl
import ralretia.tech.cropvideo2.framework.datasource.cache.implementation.DummyCacheImpl
import ralretia.tech.cropvideo2.framework.datasource.cache.implementation.FilterCacheImpl
import ralretia.tech.cropvideo2.framework.datasource.cache.implementation.FilterCategoryCacheImpl
import ralretia.tech.cropvideo2.framework.datasource.cache.implementation.FilterCrossCacheImpl
import ralretia.tech.cropvideo2.framework.datasource.cache.implementation.PatternCacheImpl
import ralretia.tech.cropvideo2.framework.datasource.cache.implementation.PatternCategoryCacheImpl
import ralretia.tech.cropvideo2.framework.datasource.cache.implementation.ProjectCacheImpl
import ralretia.tech.cropvideo2.framework.datasource.cache.implementation.TransitionCacheImpl
import ralretia.tech.cropvideo2.framework.datasource.cache.implementation.TransitionCategoryCacheImpl
import ralretia.tech.cropvideo2.framework.datasource.cache.implementation.TransitionCrossCacheImpl
import ralretia.tech.cropvideo2.framework.datasource.cache.implementation.VideoCacheImpl
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.BackgroundCacheMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.DummyCacheMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.FilterCacheMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.FilterCategoryCacheMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.FilterCrossCacheMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.PatternCacheMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.PatternCategoryCacheMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.ProjectCacheMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.TransitionCacheMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.TransitionCategoryCacheMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.TransitionCrossCacheMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.VideoCacheMapper

/**
 * Declared as an object, so Dagger calls the providers without creating a module instance; the
 * providers keep no state, which keeps that valid.
 */
@Module
object CacheImplModule {


    /**
     * Dagger binds the declared return type, not the concrete class, so consumers asking for
     * DummyCacheDataSource receive DummyCacheImpl without depending on it; a second provider
     * returning the same type in one component would be a duplicate-binding error.
     */
    @Provides
    fun provideDummyCacheDataSource(
        dummyDao: DummyDao,
        dummyCacheMapper: DummyCacheMapper
    ): DummyCacheDataSource {
        return DummyCacheImpl(dummyDao, dummyCacheMapper)
    }


    /**
     * The mapper parameter's type decides which mapper binding Dagger supplies, so switching it to
     * another class changes the conversion used by every consumer of BackgroundCacheDataSource.
     */
    @Provides
    fun provideBackgroundCacheDataSource(
        backgroundDao: BackgroundDao,
        backgroundMapper: BackgroundCacheMapper
    ): BackgroundCacheDataSource {
        return BackgroundCacheImpl(backgroundDao, backgroundMapper)
    }

    /**
     * Arguments go in constructor order, DAO first and then mapper, as in every provider here; a
     * swap is caught at compile time only because the two parameters have different types.
     */
    @Provides
    fun provideFilterCacheDataSource(
        filterDao: FilterDao,
        filterMapper: FilterCacheMapper
    ): FilterCacheDataSource {
        return FilterCacheImpl(filterDao, filterMapper)
    }

    /**
     * The filter, filter-category and filter-cross sources are bound separately, each with its own
     * DAO. A consumer needing all three gets three unrelated objects that meet only in the shared
     * database.
     */
    @Provides
    fun provideFilterCategoryCacheDataSource(
        filterCategoryDao: FilterCategoryDao,
        filterCategoryMapper: FilterCategoryCacheMapper
    ): FilterCategoryCacheDataSource {
        return FilterCategoryCacheImpl(filterCategoryDao, filterCategoryMapper)
    }

    /**
     * Built fresh per injection like the others, so no state kept inside a FilterCrossCacheImpl
     * instance is seen by another consumer; anything shared must go through the DAO.
     */
    @Provides
    fun provideFilterCrossCacheDataSource(
        filterCrossDao: FilterCrossDao,
        filterCrossMapper: FilterCrossCacheMapper
    ): FilterCrossCacheDataSource {
        return FilterCrossCacheImpl(filterCrossDao, filterCrossMapper)
    }

    /**
     * Same DAO-plus-mapper shape as the filter providers, applied to patterns; PatternDao comes
     * from the singleton database through RoomModule.
     */
    @Provides
    fun providePatternCacheDataSource(
        patternDao: PatternDao,
        patternMapper: PatternCacheMapper
    ): PatternCacheDataSource {
        return PatternCacheImpl(patternDao, patternMapper)
    }

    /**
     * Pattern categories get their own DAO and mapper rather than reusing PatternDao, so the two
     * sources can be injected on their own.
     */
    @Provides
    fun providePatternCategoryCacheDataSource(
        patternCategoryDao: PatternCategoryDao,
        patternCategoryMapper: PatternCategoryCacheMapper
    ): PatternCategoryCacheDataSource {
        return PatternCategoryCacheImpl(patternCategoryDao, patternCategoryMapper)
    }

    /**
     * Consumers of ProjectCacheDataSource see only the interface, so ProjectCacheImpl can be
     * replaced here without touching them, provided the new class takes or builds what it needs.
     */
    @Provides
    fun provideProjectCacheDataSource(
        projectDao: ProjectDao,
        projectMapper: ProjectCacheMapper
    ): ProjectCacheDataSource {
        return ProjectCacheImpl(projectDao, projectMapper)
    }

    /**
     * Transitions mirror the filter layout: one provider for items, one for categories and one for
     * the cross source, each wired to its matching DAO and mapper.
     */
    @Provides
    fun provideTransitionCacheDataSource(
        transitionDao: TransitionDao,
        transitionMapper: TransitionCacheMapper
    ): TransitionCacheDataSource {
        return TransitionCacheImpl(transitionDao, transitionMapper)
    }

    /**
     * The category DAO and mapper must be the transition-category ones; Dagger matches purely on
     * parameter type, so a wrong type here would fail to compile, not run.
     */
    @Provides
    fun provideTransitionCategoryCacheDataSource(
        transitionCategoryDao: TransitionCategoryDao,
        transitionCategoryMapper: TransitionCategoryCacheMapper
    ): TransitionCategoryCacheDataSource {
        return TransitionCategoryCacheImpl(transitionCategoryDao, transitionCategoryMapper)
    }

    @Provides
    fun provideTransitionCrossCacheDataSource(
        transitionCrossDao: TransitionCrossDao,
        transitionCrossMapper: TransitionCrossCacheMapper
    ): TransitionCrossCacheDataSource {
        return TransitionCrossCacheImpl(transitionCrossDao, transitionCrossMapper)
    }

    /**
     * Last of the twelve cache bindings; VideoDao reaches this method through RoomModule, which
     * asks the singleton AppDatabase for it.
     */
    @Provides
    fun provideVideoCacheDataSource(
        videoDao: VideoDao,
        videoMapper: VideoCacheMapper
    ): VideoCacheDataSource {
        return VideoCacheImpl(videoDao, videoMapper)
    }
}
