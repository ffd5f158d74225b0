/*
 * Saves changes to one video through the cache data source, inside a flow that emits Loading and
 * then Success carrying the same video object that was passed in.
 */
package ralretia.tech.cropvideo2.business.interactors.video

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.VideoCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Video

class UpdateVideo @Inject constructor(
    private val videoCacheDataSource: VideoCacheDataSource
) {
    fun updateVideo(video: Video): Flow<DataState<Video>> = flow {
        emit(DataState.Loading())
        videoCacheDataSource.updateVideo(video)
        emit(DataState.Success(video))
    }
}
