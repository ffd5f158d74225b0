/*
 * Reads the transitions of one category from the cache through a flow that emits Loading, then
 * Success with the list exactly as the cache returns it. The query runs only when the flow is
 * collected.
 */
package ralretia.tech.cropvideo2.business.interactors.transition

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Transition

class GetTransitionByCategoryId @Inject constructor(
    private val transitionCacheDataSource: TransitionCacheDataSource
) {
    fun getTransitionByCategoryId(idCategory: Int): Flow<DataState<List<Transition>>> = flow {
        emit(DataState.Loading())
        val transitions = transitionCacheDataSource.getTransitionByCategoryId(idCategory)
        emit(DataState.Success(transitions))
    }



}
