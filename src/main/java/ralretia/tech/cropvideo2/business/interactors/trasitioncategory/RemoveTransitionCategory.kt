/*
 * Deletes the transition category with the given id from the cache inside a cold flow, emitting
 * Loading, then Success.
 */
package ralretia.tech.cropvideo2.business.interactors.trasitioncategory

import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.TransitionCategory

class RemoveTransitionCategory @Inject constructor(
    private val transitionCategoryCacheDataSource: TransitionCategoryCacheDataSource
) {
    fun removeTransitionCategory(id : Int) = flow<DataState<TransitionCategory>> {
        emit(DataState.Loading())
        // Removal takes the whole entity, so it is looked up by id first.
        val transitionCategory = transitionCategoryCacheDataSource.getTransitionCategoryById(id = id)
        // With no match nothing is removed, yet Success still follows, carrying the lookup result.
        if(transitionCategory!= null)
        transitionCategoryCacheDataSource.removeTransitionCategory(transitionCategory)
        emit(DataState.Success(transitionCategory))
    }
}
