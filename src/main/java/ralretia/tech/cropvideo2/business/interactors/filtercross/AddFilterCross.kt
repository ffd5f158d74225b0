/*
 * Saves a filter cross for a project in a cold flow. It emits Loading, deletes that project's
 * earlier entry, inserts the new one, and emits Success with the stored row.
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

class AddFilterCross @Inject constructor(
    private val filterCrossCacheDataSource: FilterCrossCacheDataSource
) {
    fun addFilterCross(filterCross: FilterCross): Flow<DataState<FilterCross>> = flow {
        emit(Loading())

        // Replace any existing filter cross of the same project
        filterCrossCacheDataSource.removeFilterCrossByIdProject(filterCross.idProject)
        filterCrossCacheDataSource.addFilterCross(filterCross)

        // The entry with the highest id is the one just inserted
        val list =
            filterCrossCacheDataSource.getAllFilterCross().sortedByDescending {
                it.id
            }
        // The result is read back from the cache rather than taken from the argument, so it
        // carries the id the cache assigned; an empty list here would make list[0] throw.
        emit(Success(list[0]))
    }
}
