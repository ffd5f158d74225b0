/*
 * Looks up the filter cross stored for a project and deletes it from the cache. The result is a
 * cold flow that emits Loading, then Success.
 */
package ralretia.tech.cropvideo2.business.interactors.filtercross

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCrossCacheDataSource
import ralretia.tech.cropvideo2.business.domain.FilterCross

class RemoveFilterCross @Inject constructor(
    private val filterCrossCacheDataSource: FilterCrossCacheDataSource
) {
    fun removeFilterCross(idProject: Int): Flow<DataState<FilterCross>> = flow {
        emit(DataState.Loading())
        val data = filterCrossCacheDataSource.getFilterCrossByIdProject(idProject)
        if (data != null) {
            filterCrossCacheDataSource.removeFilterCross(data)
        }
        // Success is emitted even when no filter cross exists for the project. It then carries
        // null and nothing is removed.
        emit(DataState.Success(data))

    }
}
