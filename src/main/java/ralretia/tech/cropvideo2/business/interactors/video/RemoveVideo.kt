/*
 * Removes a video from its project in the cache and reports progress as a flow, first Loading and
 * then Success with the removed video. It loads the video and its project, deletes the video's
 * cross transitions, moves later videos in the project down one index, deletes the video and
 * shortens the project's duration. All work goes through the three injected cache data sources, in
 * that order.
 */
package ralretia.tech.cropvideo2.business.interactors.video

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.ProjectCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCrossCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.VideoCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Video

class RemoveVideo @Inject constructor(
    private val videoCacheDataSource: VideoCacheDataSource,
    private val transitionCrossCacheDataSource: TransitionCrossCacheDataSource,
    private val projectCacheDataSource: ProjectCacheDataSource
) {
    fun removeVideo(idVideo: Int): Flow<DataState<Video>> = flow {
        emit(DataState.Loading())

        val removeVideo = videoCacheDataSource.getVideoById(idVideo)
        val project = projectCacheDataSource.getProjectById(removeVideo!!.idProject)


        removeVideo?.let { video ->
            val transitionCross = transitionCrossCacheDataSource.getTransitionCrossByVideoId(
                video.idVideo
            )
            // Each cross transition tied to this video is deleted before the video itself.
            if (transitionCross.isNotEmpty()) {
                transitionCross.forEach { transitionCrossCacheDataSource.removeTransitionCross(it) }
            }

            // Shift the following videos of the project one position down
            videoCacheDataSource.getVideoByIdProject(video.idProject).forEach {
                // Only videos after the removed one move, so indices stay contiguous: removing
                // index 2 from 0..4 turns 3 and 4 into 2 and 3.
                if (video.videoIndex < it.videoIndex) {
                    it.videoIndex -= 1
                    videoCacheDataSource.updateVideo(it)
                }
            }
            videoCacheDataSource.removeVideo(removeVideo)
            // The project loses the clip's trimmed length, so startMs 1000 and endMs 4000 subtract
            // 3000 ms.
            project!!.duration -= (removeVideo.endMs - removeVideo.startMs)
            projectCacheDataSource.updateProject(project!!)
            emit(DataState.Success(video))
        }


    }


}
