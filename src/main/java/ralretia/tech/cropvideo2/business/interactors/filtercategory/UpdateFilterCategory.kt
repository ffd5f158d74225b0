/*
 * Writes an edited filter category to the cache inside a cold flow that emits Loading, runs the
 * update, then emits Success.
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

class UpdateFilterCategory @Inject constructor(
    private val filterCategoryCacheDataSource: FilterCategoryCacheDataSource
) {
    fun updateFilterCategory(
        filterCategory: FilterCategory
    ): Flow<DataState<FilterCategory>> = flow {

        emit(Loading())

        filterCategoryCacheDataSource.updateFilterCategory(filterCategory)


        // Success carries the argument as passed, not a value read back from the cache, so it
        // shows what was requested rather than what was stored.
        emit(
            Success(
                filterCategory
            )
        )
    }
}
