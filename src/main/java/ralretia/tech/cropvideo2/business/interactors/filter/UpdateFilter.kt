/*
 * Wraps a cache update in a flow that emits Loading, writes the filter, then emits Success
 * carrying the same filter object it was given.
 */
package ralretia.tech.cropvideo2.business.interactors.filter

import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Filter

class UpdateFilter @Inject constructor(
    private val filterCacheDataSource: FilterCacheDataSource
) {
    fun updateFilter(filter: Filter) = flow<DataState<Filter?>> {
        emit(DataState.Loading())

        filterCacheDataSource.updateFilter(filter)

        emit(DataState.Success(data = filter))
    }

}
