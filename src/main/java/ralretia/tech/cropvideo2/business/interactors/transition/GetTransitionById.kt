/*
 * Looks up one transition by id in the cache and wraps the result in a cold flow, so nothing runs
 * until it is collected; the flow emits Loading first and then the looked-up value.
 */
package ralretia.tech.cropvideo2.business.interactors.transition

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Transition

class GetTransitionById @Inject constructor(
    private val transitionCacheDataSource: TransitionCacheDataSource
) {


    fun getTransitionById(
        id: Int
    ): Flow<DataState<Transition?>> = flow {
        emit(DataState.Loading())
        val result = transitionCacheDataSource.getTransitionById(id)
        // An unknown id still ends in Success, carrying null rather than an error state.
        emit(DataState.Success(result))
    }
}
