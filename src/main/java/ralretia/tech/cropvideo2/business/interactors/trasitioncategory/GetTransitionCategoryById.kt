/*
 * Reads one transition category by id from the cache inside a cold flow, emitting Loading before
 * the lookup and Success after it; each collection repeats the read.
 */
package ralretia.tech.cropvideo2.business.interactors.trasitioncategory

import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.TransitionCategory

class GetTransitionCategoryById @Inject constructor(
    private val transitionCategoryCacheDataSource: TransitionCategoryCacheDataSource
) {
    fun getTransitionCategoryById(id: Int) = flow<DataState<TransitionCategory>> {
        emit(DataState.Loading())
        val transitionCategory = transitionCategoryCacheDataSource.getTransitionCategoryById(id = id)
        // Success wraps the lookup result exactly as the cache returned it, with no check of its
        // own.
        emit(DataState.Success(transitionCategory))
    }
}
