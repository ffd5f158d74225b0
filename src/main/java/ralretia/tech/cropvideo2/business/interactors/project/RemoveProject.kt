/*
 * Deletes a stored project along with the cached records that hang off it, and reports the result
 * as a flow of data states. removeProject looks the project up, removes each of its videos one at
 * a time, then its filter cross and background rows, and deletes the project row last. Each video
 * removal also drops that video's transition crosses and moves later videos in the same project
 * down one index.
 */
package ralretia.tech.cropvideo2.business.interactors.project

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCrossCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.ProjectCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCrossCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.VideoCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Project

class RemoveProject @Inject constructor(
    private val projectCacheDataSource: ProjectCacheDataSource,
    private val filterCrossCacheDataSource: FilterCrossCacheDataSource,
    private val backgroundCacheDataSource: BackgroundCacheDataSource,
    private val videoCacheDataSource: VideoCacheDataSource,
    private val transitionCrossCacheDataSource: TransitionCrossCacheDataSource
) {

    /**
     * Emits Loading first and then Success holding the project as it was found. When no project
     * has that id, it emits Success(null) and removes nothing.
     */
    fun removeProject(idProject: Int): Flow<DataState<Project?>> = flow {
        emit(DataState.Loading())
        val projectCache = projectCacheDataSource.getProjectById(idProject)
        projectCache?.let { project ->
            val videos = videoCacheDataSource.getVideoByIdProject(project.idProject)
            // Each removeVideo call reads the video and its siblings again, so later calls see
            // indexes that earlier removals already shifted. With indexes 0, 1 and 2, removing the
            // first turns the others into 0 and 1, and so on.
            for (video in videos) {
                removeVideo(video.idVideo)
            }
            removeFilterCross(project.idProject)
            removeBackground(project.idProject)
            projectCacheDataSource.removeProject(project)
        }
        emit(DataState.Success(projectCache))
    }

    private suspend fun removeVideo(idVideo: Int) {
        // If the id no longer matches a video, nothing is changed.
        val video = videoCacheDataSource.getVideoById(idVideo) ?: return

        // delete transition cross
        val transitions = transitionCrossCacheDataSource.getTransitionCrossByVideoId(video.idVideo)
        for (transition in transitions) {
            transitionCrossCacheDataSource.removeTransitionCross(transition)
        }
        // sort videoIndex
        val videos = videoCacheDataSource.getVideoByIdProject(video.idProject)
        for (vid in videos) {
            // Only videos after the removed one shift. With indexes 0 to 3 and index 1 removed, 2
            // and 3 become 1 and 2, so indexes stay contiguous.
            if (video.videoIndex < vid.videoIndex) {
                vid.videoIndex--
                videoCacheDataSource.updateVideo(vid)
            }
        }
        videoCacheDataSource.removeVideo(video)
    }

    private suspend fun removeFilterCross(idProject: Int) {
        val filterCross = filterCrossCacheDataSource.getFilterCrossByIdProject(idProject)
        // A project with no filter cross is left unchanged.
        filterCross?.let {
            filterCrossCacheDataSource.removeFilterCross(it)
        }
    }

    /**
     * The project's background is looked up by the project's id.
     */
    private suspend fun removeBackground(idProject: Int) {
        val background = backgroundCacheDataSource.getBackgroundByIdProject(idProject)
        background?.let {
            // The pattern row is the shared catalogue entry, so only the background goes.
            backgroundCacheDataSource.removeBackground(background)
        }
    }
}
