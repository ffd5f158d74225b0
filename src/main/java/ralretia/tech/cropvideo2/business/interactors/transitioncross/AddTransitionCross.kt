/*
 * Wraps adding a transition cross in a cold flow that, on each collection, emits Loading, writes
 * the item through the cache data source, then emits Success with the cached entry that has the
 * highest id.
 */
package ralretia.tech.cropvideo2.business.interactors.transitioncross

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCrossCacheDataSource
import ralretia.tech.cropvideo2.business.domain.TransitionCross

class AddTransitionCross @Inject constructor(
    private val transitionCrossCacheDataSource: TransitionCrossCacheDataSource
) {
    fun addTransitionCross(
        transitionCross: TransitionCross
    ): Flow<DataState<TransitionCross>> = flow {
        emit(DataState.Loading())
        transitionCrossCacheDataSource.addTransitionCross(transitionCross)
        // The full list is read back and sorted by id descending, so ids 3, 7, 5 yield 7; an empty
        // list makes index 0 throw.
        val listCroos = transitionCrossCacheDataSource.getAllTransitionCross()
            .sortedByDescending { it.id }
        emit(DataState.Success(listCroos[0]))
    }
}
