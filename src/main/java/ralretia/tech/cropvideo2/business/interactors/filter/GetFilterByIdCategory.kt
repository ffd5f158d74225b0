/*
 * Fetches the filters of one category id from the cache and emits them in a Success after an
 * initial Loading. The flow is cold, so the query runs again for each collector.
 */
package ralretia.tech.cropvideo2.business.interactors.filter

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Filter

class GetFilterByIdCategory @Inject constructor(
    private val filterCacheDataSource: FilterCacheDataSource
) {

    fun getFilterByIdCategory(
        idCategory: Int
    ): Flow<DataState<List<Filter>>> = flow {
        emit(DataState.Loading())
        // The list is passed on as returned, without sorting or filtering.
        val list = filterCacheDataSource.getFilterByIdCategory(idCategory)
        emit(DataState.Success(list))
    }
}
