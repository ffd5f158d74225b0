/*
 * Appends one clip to a project as an untrimmed video at the next free index and adds its full
 * length to the project's stored duration. The flow emits Loading, inserts the video, reads the
 * stored row back, updates the project, and then emits Success with that row.
 */
package ralretia.tech.cropvideo2.business.interactors.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.ProjectCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.VideoCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.business.domain.VideoData
import javax.inject.Inject

class AddVideo @Inject constructor(
    private val videoCacheDataSource: VideoCacheDataSource,
    private val projectCacheDataSource: ProjectCacheDataSource,
) {
    fun addVideo(
        idProject: Int,
        videoData: VideoData,
    ): Flow<DataState<Video>> = flow {
        emit(DataState.Loading())
        val allProject = projectCacheDataSource.getProjectById(idProject)
        val lstExistVideos = videoCacheDataSource.getVideoByIdProject(idProject)
        // The new index is one past the highest existing index, not the count of videos, so
        // indices 0 and 3 give 4; no videos gives 0.
        val newIndex = if (lstExistVideos.sortedByDescending { video ->
                video.videoIndex
            }.isEmpty()) 0 else lstExistVideos.sortedByDescending { video -> video.videoIndex }[0].videoIndex + 1
        val video = Video(
            idProject = idProject,
            videoData = videoData,
            videoIndex = newIndex,
            startMs = 0,
            endMs = videoData.durationFull
        )
        videoCacheDataSource.addVideo(video = video)
        val lstVideo = videoCacheDataSource.getAllVideo()
        // the video just inserted has the highest id
        val newId = lstVideo.sortedByDescending { obj -> obj.idVideo }
        // The project must exist, and a null result throws here after the video has already been
        // inserted; for example, a duration of 10000 plus a 4000 ms clip gives 14000.
        allProject!!.duration = allProject.duration + (video.endMs - video.startMs)
        projectCacheDataSource.updateProject(allProject)
        // Emits the stored row, which carries the cache-assigned idVideo, rather than the locally
        // built video.
        emit(DataState.Success(newId[0]))
    }
}
