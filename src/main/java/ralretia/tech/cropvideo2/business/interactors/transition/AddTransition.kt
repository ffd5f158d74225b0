/*
 * Stores a transition through a flow that emits Loading, inserts the transition into the cache,
 * reads all stored transitions back and emits Success with one of them.
 */
package ralretia.tech.cropvideo2.business.interactors.transition

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Transition

class AddTransition @Inject constructor(
    private val transitionCacheDataSource: TransitionCacheDataSource
) {
    fun addTransition(transition: Transition): Flow<DataState<Transition>> = flow {
        emit(DataState.Loading())
        transitionCacheDataSource.addTransition(transition)
        val transitionsX = transitionCacheDataSource.getTransitionAll()
        // Sorting by descending idTransition puts the highest id at index 0. An empty list would
        // make transitions[0] throw.
        val transitions = transitionsX.sortedByDescending { it.idTransition }
        emit(DataState.Success(transitions[0]))
    }

}
