/*
 * Updates a transition category in the cache inside a cold flow that emits Loading before the
 * write and Success after it.
 */
package ralretia.tech.cropvideo2.business.interactors.trasitioncategory

import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.TransitionCategory

class UpdateTransitionCategory @Inject constructor(
    private val transitionCategoryCacheDataSource: TransitionCategoryCacheDataSource
) {
    fun updateTransitionCategory(transitionCategory: TransitionCategory) =
        flow<DataState<TransitionCategory>> {
            emit(DataState.Loading())
            transitionCategoryCacheDataSource.updateTransitionCategory(transitionCategory)
            // Success echoes the argument rather than re-reading the cache, so it shows the
            // caller's copy.
            emit(DataState.Success(transitionCategory))
        }
}
