/*
 * Deletes a transition cross by id as a cold flow: after Loading it reads the item from the cache,
 * removes that same object if the read found one, and emits Success with the read result.
 */
package ralretia.tech.cropvideo2.business.interactors.transitioncross

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCrossCacheDataSource
import ralretia.tech.cropvideo2.business.domain.TransitionCross

class RemoveTransitionCross @Inject constructor(
    private val transitionCrossCacheDataSource: TransitionCrossCacheDataSource
) {
    fun removeTransitionCross(
        idTransitionCross: Int
    ): Flow<DataState<TransitionCross>> = flow {
        emit(DataState.Loading())
        val transitionCross = transitionCrossCacheDataSource.getTransitionCrossById(idTransitionCross)
        // The delete runs only when the lookup gave a non-null item, so an unknown id deletes
        // nothing.
        transitionCross?.let {
            // Deletes the item as read.
            transitionCrossCacheDataSource.removeTransitionCross(transitionCross)
        }
        // Success is emitted in both cases, carrying the item as read before removal, or null.
        emit(DataState.Success(transitionCross))
    }
}
