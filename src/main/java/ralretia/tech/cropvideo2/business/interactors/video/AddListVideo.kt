/*
 * Adds each given clip to a project as a new, untrimmed video placed after the project's highest
 * existing index, then adds the clips' full lengths to the project's stored duration. The flow
 * emits Loading, inserts the clips one at a time, then emits Success with the inserted rows as
 * read back from the video cache. The project row is written once, after every clip has been
 * inserted.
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

class AddListVideo @Inject constructor(
    private val videoCacheDataSource: VideoCacheDataSource,
    private val projectCacheDataSource: ProjectCacheDataSource,
) {
    fun addListVideo(
        idProject: Int,
        listVideoData: List<VideoData>,
    ): Flow<DataState<List<Video>>> = flow {
        emit(DataState.Loading())
        val lstVideos: ArrayList<Video> = ArrayList()
        // The project must exist; a null result throws here, before any video is inserted.
        val project = projectCacheDataSource.getProjectById(idProject)!!
        // Running total that starts from the project's current duration and grows by one clip
        // length per iteration.
        var duration = project.duration
        listVideoData.forEach {
            // The project's videos are re-read on every pass so each new index counts the previous
            // pass's insert; with existing indices 0 and 1, the first clip gets 2 and the second
            // 3.
            val lstExistVideos = videoCacheDataSource.getVideoByIdProject(idProject)
            val newIndex = if (lstExistVideos.sortedByDescending { video ->
                    video.videoIndex
                }.isEmpty()) {
                // A project with no videos starts numbering at 0.
                0
            } else lstExistVideos.sortedByDescending { video -> video.videoIndex }[0].videoIndex + 1

            val video = Video(
                idProject = idProject,
                videoData = it,
                videoIndex = newIndex,
                startMs = 0,
                endMs = it.durationFull
            )
            videoCacheDataSource.addVideo(video)
            val lst = videoCacheDataSource.getAllVideo()
            // the video just inserted has the highest id
            val newId = lst.sortedByDescending { obj -> obj.idVideo }
            // A clip with durationFull 5000 adds 5000, since startMs is 0.
            duration += (video.endMs - video.startMs)
            lstVideos.add(newId[0])
        }
        // With an empty input list the duration is unchanged, but the project is still updated and
        // Success carries an empty list.
        project.duration = duration
        projectCacheDataSource.updateProject(project)
        emit(DataState.Success(lstVideos.toList()))
    }
}
