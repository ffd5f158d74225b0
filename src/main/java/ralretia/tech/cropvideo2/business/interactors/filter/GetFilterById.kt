/*
 * Looks up one filter by id in the cache, emitting Loading before the query and then Success
 * wrapping whatever the data source returns.
 */
package ralretia.tech.cropvideo2.business.interactors.filter

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Filter

class GetFilterById @Inject constructor(
    private val filterCacheDataSource: FilterCacheDataSource
) {

    fun getFilterById(
        id: Int
    ): Flow<DataState<Filter>> = flow {
        // Loading goes out before the cache read, so collectors see it first.
        emit(DataState.Loading())
        val filter = filterCacheDataSource.getFilterById(id)
        emit(DataState.Success(filter))
    }
}
