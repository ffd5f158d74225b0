/*
 * Assembles every cached project that has a path into a full view with its videos, filter link,
 * filter and background, all looked up by project id. After a loading state it emits the finished
 * list as a single success.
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

class GetMyProject @Inject constructor(
    private val projectCacheDataSource: ProjectCacheDataSource,
    private val videoCacheDataSource: VideoCacheDataSource,
    private val filterCrossCacheDataSource: FilterCrossCacheDataSource,
    private val filterCacheDataSource: FilterCacheDataSource,
    private val backgroundCacheDataSource: BackgroundCacheDataSource,
) {

    fun getMyProject(): Flow<DataState<List<ProjectFull>>> = flow {
        emit(DataState.Loading())

        val listProject = projectCacheDataSource.getAllProject()

        val listProjectFull = mutableListOf<ProjectFull>()
        // Each project costs four sequential cache reads, so the work grows linearly with the
        // number of projects; an empty cache yields an empty success list.
        listProject.forEach {
            // Projects without a path are skipped
            if (it.path != "") {
                val listVideo = videoCacheDataSource.getVideoByIdProject(it.idProject)
                val filterCross = filterCrossCacheDataSource.getFilterCrossByIdProject(it.idProject)
                // When a project has no filter link, -1 is passed as the filter id, and what that
                // lookup returns is left to the filter cache data source.
                val filter = filterCacheDataSource.getFilterById(filterCross?.idFilter ?: -1)
                val background = backgroundCacheDataSource.getBackgroundByIdProject(it.idProject)

                val projectFull = ProjectFull(
                    project = it,
                    filterCross = filterCross,
                    filter = filter,
                    video = listVideo.toMutableList(),
                    background = background
                )
                listProjectFull.add(projectFull)
            }
        }
        // Nothing is emitted until every project is processed, so collectors never see a partial
        // list.
        emit(DataState.Success(listProjectFull.toList()))
    }
}
