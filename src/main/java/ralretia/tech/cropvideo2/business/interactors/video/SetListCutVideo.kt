/*
 * Replaces a project's stored videos with a new ordered list of cuts, as a Flow that emits Loading
 * and then Success with the stored videos. It deletes the project's existing videos, stores one
 * video per cut, sums the cut lengths into the project's duration and saves the project.
 */
package ralretia.tech.cropvideo2.business.interactors.video

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.ProjectCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.VideoCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Video

class SetListCutVideo @Inject constructor(
    private val videoCacheDataSource: VideoCacheDataSource,
    private val projectCacheDataSource: ProjectCacheDataSource
) {
    fun setListCutVideo(idProject: Int, listVideoData: List<VideoCutData>): Flow<DataState<List<Video>>> =
        flow {
            emit(DataState.Loading())
            val listCutVideo = ArrayList<Video>()
            var index = 0
            var duration = 0L
            val project = projectCacheDataSource.getProjectById(idProject)
            val listVideo = videoCacheDataSource.getVideoByIdProject(idProject)
            // Removal runs before any add, so earlier cuts never remain beside the new ones.
            listVideo.forEach {
                videoCacheDataSource.removeVideo(it)
            }
            listVideoData.forEach {
                // videoIndex holds the cut's position in listVideoData, starting at 0.
                val video = Video(
                    idProject = idProject,
                    videoData = it.videoData,
                    videoIndex = index,
                    startMs = it.startMs,
                    endMs = it.endMs
                )
                videoCacheDataSource.addVideo(video)
                // Duration is the summed cut lengths, e.g. cuts 0–3000 and 5000–6000 give 4000 ms.
                duration += video.endMs - video.startMs
                // The newest stored video (highest id) is the one just added
                val listData = videoCacheDataSource.getAllVideo()
                listCutVideo.add(listData.sortedByDescending { loginEntity -> loginEntity.idVideo }[0])
                index++
            }
            project?.duration = duration
            // If no project has idProject, the !! throws and Success is never emitted.
            projectCacheDataSource.updateProject(project!!)
            emit(DataState.Success(listCutVideo.toList()))
        }
}
