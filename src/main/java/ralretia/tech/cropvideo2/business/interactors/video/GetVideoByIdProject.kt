/*
 * Lists the videos of one project from the cache as a flow that emits Loading and then Success
 * with that list.
 */
package ralretia.tech.cropvideo2.business.interactors.video

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.VideoCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Video

class GetVideoByIdProject @Inject constructor(
    private val videoCacheDataSource: VideoCacheDataSource
) {
    fun getVideoByIdProject(idProject : Int) : Flow<DataState<List<Video>>> = flow {
        emit(DataState.Loading())
        val listVideo = videoCacheDataSource.getVideoByIdProject(idProject)
        // No sorting or filtering happens here: the list keeps the cache's order, and an empty
        // result still emits Success.
        emit(DataState.Success(listVideo))
    }
}
