/*
 * Adds a transition category through the cache inside a cold flow: nothing is written until the
 * flow is collected, and each collection inserts again. It emits Loading, then Success with the
 * stored category.
 */
package ralretia.tech.cropvideo2.business.interactors.trasitioncategory

import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.TransitionCategory

class AddTransitionCategory @Inject constructor(
    private val transitionCategoryCacheDataSource: TransitionCategoryCacheDataSource
) {
    fun addTransitionCategory(transitionCategory: TransitionCategory) = flow<DataState<TransitionCategory>> {
        emit(DataState.Loading())
        transitionCategoryCacheDataSource.addTransitionCategory(transitionCategory)
        val transitionCategories = transitionCategoryCacheDataSource.getAllTransitionCategory()
        // The stored entity is taken to be the one with the largest id, so ids 3, 7 and 5 give
        // back the category with id 7.
        val mTransitionCategory = transitionCategories.sortedByDescending { it.id }
        emit(DataState.Success(mTransitionCategory[0]))
    }
}
