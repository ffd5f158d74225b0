/*
 * Deletes a transition by id through the cache data source, exposed as a cold flow that emits
 * Loading and then Success holding whatever transition the lookup found.
 */
package ralretia.tech.cropvideo2.business.interactors.transition

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Transition

class RemoveTransition @Inject constructor(
    private val transitionCacheDataSource: TransitionCacheDataSource,
) {
    fun removeTransition(
        id: Int,
    ): Flow<DataState<Transition?>> = flow {
        emit(DataState.Loading())
        val transition = transitionCacheDataSource.getTransitionById(id)
        // The lookup comes first because removal takes the transition object, not the id; a null
        // result skips removal, so an unknown id deletes nothing.
        transition?.let {
            transitionCacheDataSource.removeTransition(transition)
        }
        // Success carries the removed transition, or null when none matched.
        emit(DataState.Success(transition))
    }

}
