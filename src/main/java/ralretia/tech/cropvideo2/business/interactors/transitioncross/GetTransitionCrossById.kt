/*
 * Looks up one transition cross by id as a cold flow, emitting Loading first and then Success with
 * whatever the cache data source returns for that id.
 */
package ralretia.tech.cropvideo2.business.interactors.transitioncross

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCrossCacheDataSource
import ralretia.tech.cropvideo2.business.domain.TransitionCross

class GetTransitionCrossById @Inject constructor(
    private val transitionCrossCacheDataSource: TransitionCrossCacheDataSource
) {
    fun getTransitionCrossById(
        id: Int,
    ): Flow<DataState<TransitionCross>> = flow {
        emit(DataState.Loading())
        val transitionCross = transitionCrossCacheDataSource.getTransitionCrossById(id)
        // Nothing is caught here, so an exception from the lookup ends the flow before Success is
        // emitted.
        emit(DataState.Success(transitionCross))
    }
}
