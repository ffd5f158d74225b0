/*
 * Deletes a filter category by id inside a cold flow that emits Loading first and then Success
 * carrying the category it looked up.
 */
package ralretia.tech.cropvideo2.business.interactors.filtercategory

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.DataState.Loading
import ralretia.tech.cropvideo2.business.data.DataState.Success
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.FilterCategory

class RemoveFilterCategory @Inject constructor(
    private val filterCategoryCacheDataSource: FilterCategoryCacheDataSource
) {
    fun removeFilterCategory(
        idFilterCategory: Int
    ): Flow<DataState<FilterCategory>> = flow {

        emit(Loading())

        val result = filterCategoryCacheDataSource.getFilterById(idFilterCategory)
        // An unknown id skips the delete but still emits Success, with a null category, so callers
        // must handle an empty result.
        result?.run {
            filterCategoryCacheDataSource.removeFilterCategory(this)
        }
        emit(Success(result))

    }
}
