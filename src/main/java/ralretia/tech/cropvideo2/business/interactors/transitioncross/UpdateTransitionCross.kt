/*
 * Updates a transition cross in the cache as a cold flow, emitting Loading, passing the item to
 * the data source's update, then emitting Success.
 */
package ralretia.tech.cropvideo2.business.interactors.transitioncross

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCrossCacheDataSource
import ralretia.tech.cropvideo2.business.domain.TransitionCross

class UpdateTransitionCross @Inject constructor(
    private val transitionCrossCacheDataSource: TransitionCrossCacheDataSource
) {
    fun updateTransitionCross(
        transitionCross: TransitionCross
    ): Flow<DataState<TransitionCross>> = flow {
        emit(DataState.Loading())
        transitionCrossCacheDataSource.updateTransitionCross(transitionCross)
        // Success echoes the caller's object instead of rereading the cache, so it shows the input
        // rather than the stored row.
        emit(DataState.Success(transitionCross))
    }
}
