/*
 * Builds one ProjectFull for a project id by reading from five cache data sources in turn inside a
 * cold Flow, so nothing is read until the flow is collected. It emits Loading first, then reads
 * the project, its videos, its filter cross, the filter that cross refers to, and its background.
 * Finally it emits Success with the combined result.
 */
package ralretia.tech.cropvideo2.business.interactors.project

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCrossCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.ProjectCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.VideoCacheDataSource
import ralretia.tech.cropvideo2.business.domain.ProjectFull

class GetProjectByIdFull @Inject constructor(
    private val projectCacheDataSource: ProjectCacheDataSource,
    private val videoCacheDataSource: VideoCacheDataSource,
    private val filterCrossCacheDataSource: FilterCrossCacheDataSource,
    private val filterCacheDataSource: FilterCacheDataSource,
    private val backgroundCacheDataSource: BackgroundCacheDataSource,
) {
    fun getProjectByIdFull(id: Int): Flow<DataState<ProjectFull?>> = flow {
        emit(DataState.Loading())
        val project = projectCacheDataSource.getProjectById(id)
        // Videos are put in ascending videoIndex order, so stored indices 2, 0, 1 come out as 0,
        // 1, 2.
        val videoList = videoCacheDataSource.getVideoByIdProject(id).sortedBy { it.videoIndex }
        val filterCross = filterCrossCacheDataSource.getFilterCrossByIdProject(id)
        // -1 is used as the filter id when the project has no filter cross
        val filter = filterCacheDataSource.getFilterById(filterCross?.idFilter ?: -1)
        val background = backgroundCacheDataSource.getBackgroundByIdProject(id)
        // The project is asserted non-null, so an id with no project makes the flow throw a
        // NullPointerException instead of emitting Success.
        val projectFull = ProjectFull(
            project = project!!,
            filterCross = filterCross,
            filter = filter,
            video = videoList.toMutableList(),
            background = background
        )
        emit(DataState.Success(projectFull))
    }
}
