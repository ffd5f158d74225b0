/*
 * Copies an existing video into the same project, placing the copy after the project's highest
 * video index, and adds the copy's trimmed length to the project's duration. The flow emits
 * Loading first, then Success carrying the stored copy read back from the cache.
 */
package ralretia.tech.cropvideo2.business.interactors.video

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.ProjectCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.VideoCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Video

class DuplicationVideo @Inject constructor(
    private val videoCacheDataSource: VideoCacheDataSource,
    private val projectCacheDataSource: ProjectCacheDataSource
) {
    fun duplicationVideo(idVideo: Int): Flow<DataState<Video>> = flow {
        emit(DataState.Loading())
        val videoDuplication = videoCacheDataSource.getVideoById(idVideo)
        val project = projectCacheDataSource.getProjectById(videoDuplication!!.idProject)
        val videoOfProject = videoCacheDataSource.getVideoByIdProject(videoDuplication.idProject)
        // Example: existing indices 0, 1 and 4 give the copy index 5; a project with no videos
        // gives 0.
        val maxXIndexVideo = videoOfProject.sortedByDescending { it.videoIndex }
        videoDuplication.videoIndex =
            if (maxXIndexVideo.isNotEmpty()) maxXIndexVideo[0].videoIndex + 1 else 0
        videoDuplication.idVideo = 0
        videoCacheDataSource.addVideo(videoDuplication)

        // The newly inserted copy has the highest id
        val allVideo = videoCacheDataSource.getAllVideo()
        val videoAdd = allVideo.sortedByDescending { it.idVideo }
        // Duration grows by the copy's trimmed span, so startMs 1000 and endMs 4000 add 3000.
        project!!.duration = project.duration + (videoDuplication.endMs - videoDuplication.startMs)
        projectCacheDataSource.updateProject(project)
        emit(DataState.Success(videoAdd[0]))
    }
}
