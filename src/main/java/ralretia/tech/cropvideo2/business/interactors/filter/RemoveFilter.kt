/*
 * Builds a cold flow that looks up a filter by id, deletes it from the cache when it is found, and
 * reports the filter it looked up.
 */
package ralretia.tech.cropvideo2.business.interactors.filter

import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Filter

class RemoveFilter @Inject constructor(
    private val filterCacheDataSource: FilterCacheDataSource
) {
    fun removeFilter(idFilter: Int) = flow<DataState<Filter?>> {
        emit(DataState.Loading())

        val filter = filterCacheDataSource.getFilterById(idFilter)
        // For an unknown id the delete is skipped, and the flow still succeeds with null data.
        filter?.let { filterCacheDataSource.removeFilter(it) }

        emit(DataState.Success(data = filter))
    }

}
