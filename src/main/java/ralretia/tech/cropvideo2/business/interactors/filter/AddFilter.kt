/*
 * Adds filters to the cache one at a time and emits the stored copies in input order after an
 * initial Loading. After each insert it reads every cached filter and treats the one with the
 * highest idFilter as the one just added.
 */
package ralretia.tech.cropvideo2.business.interactors.filter

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Filter

class AddFilter @Inject constructor(
    private val filterCacheDataSource: FilterCacheDataSource
) {

    fun addFilter(filterList: List<Filter>): Flow<DataState<List<Filter>>> = flow {
        emit(DataState.Loading())
        val list = mutableListOf<Filter>()
        for (i in filterList) {
            filterCacheDataSource.addFilter(i)
            // Sorting in descending order puts the largest id first; for example, ids 3, 7 and 5
            // give 7 at index 0.
            val getFilter = filterCacheDataSource.getAllFilter().sortedByDescending {
                it.idFilter
            }
            val filter = getFilter[0]
            list.add(filter)
        }
        emit(DataState.Success(list.toList()))
    }
}
