/*
 * Looks up one video by id in the cache as a flow that emits Loading and then Success wrapping the
 * result.
 */
package ralretia.tech.cropvideo2.business.interactors.video

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.VideoCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Video

class GetVideoById @Inject constructor(
    private val videoCacheDataSource: VideoCacheDataSource
) {
    fun getVideoById(id : Int) : Flow<DataState<Video>> = flow {
        emit(DataState.Loading())
        val data = videoCacheDataSource.getVideoById(id)
        // The cache result is wrapped as returned, with no null check, unlike the same lookup in
        // DuplicationVideo.
        emit(DataState.Success(data))
    }
}
