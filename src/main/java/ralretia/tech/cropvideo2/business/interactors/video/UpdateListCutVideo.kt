/*
 * Replaces a project's stored videos with a new ordered list inside a flow. It emits Loading,
 * deletes the project's old video rows, inserts the given videos with fresh indexes and adds up
 * their cut lengths. It then saves that total as the project's duration and emits the reloaded
 * list.
 */
package ralretia.tech.cropvideo2.business.interactors.video

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.ProjectCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.VideoCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Video

class UpdateListCutVideo @Inject constructor(
    private val videoCacheDataSource: VideoCacheDataSource,
    private val projectCacheDataSource: ProjectCacheDataSource
) {
    fun updateListCutVideo(idProject: Int, listVideo: List<Video>): Flow<DataState<List<Video>>> =
        flow {
            emit(DataState.Loading())
            val savedVideos = mutableListOf<Video>()
            val project = projectCacheDataSource.getProjectById(idProject)
            var duration = 0L
            videoCacheDataSource.getVideoByIdProject(idProject).forEach {
                videoCacheDataSource.removeVideo(it)
            }
            listVideo.forEachIndexed { index, video ->
                video.videoIndex = index
                videoCacheDataSource.addVideo(video)
                // Duration is the sum of cut lengths; for example, cuts 1000–4000 and 0–2500 give
                // 3000 + 2500 = 5500 ms.
                duration += video.endMs - video.startMs
            }
            // The project now holds just the rows inserted above, in videoIndex order
            savedVideos.addAll(videoCacheDataSource.getVideoByIdProject(idProject))
            // Throws NullPointerException when no project has this id.
            project!!.duration = duration
            projectCacheDataSource.updateProject(project)
            emit(DataState.Success(savedVideos.toList()))
        }
}
