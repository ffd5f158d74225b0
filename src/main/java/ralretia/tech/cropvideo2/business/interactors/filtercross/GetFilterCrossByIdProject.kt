/*
 * Looks up the filter cross linked to a project in a cold flow that emits Loading and then Success
 * with the cache's answer.
 */
package ralretia.tech.cropvideo2.business.interactors.filtercross

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.DataState.Loading
import ralretia.tech.cropvideo2.business.data.DataState.Success
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCrossCacheDataSource
import ralretia.tech.cropvideo2.business.domain.FilterCross

class GetFilterCrossByIdProject @Inject constructor(
    private val filterCrossCacheDataSource: FilterCrossCacheDataSource
) {
    fun getFilterCrossByIdProject(id: Int): Flow<DataState<FilterCross?>> = flow {
        emit(Loading())
        val result = filterCrossCacheDataSource.getFilterCrossByIdProject(id)
        // The nullable type lets Success carry null when the cache returns nothing, so a project
        // with no filter cross is not reported as an error.
        emit(Success(result))
    }
}
