/*
 * Writes a changed transition to the cache inside a cold flow that emits Loading, performs the
 * update when collected, and then emits Success.
 */
package ralretia.tech.cropvideo2.business.interactors.transition

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Transition

class UpdateTransition @Inject constructor(
    private val transitionCacheDataSource: TransitionCacheDataSource,
) {
    fun updateTransition(
        transition: Transition,
    ): Flow<DataState<Transition?>> = flow {
        emit(DataState.Loading())
        transitionCacheDataSource.updateTransition(transition)
        // Success returns the caller's argument rather than a value read back from the cache.
        emit(DataState.Success(transition))
    }

}
