/*
 * Writes a changed filter cross to the cache through a cold flow that emits Loading, performs the
 * update, then emits Success.
 */
package ralretia.tech.cropvideo2.business.interactors.filtercross

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCrossCacheDataSource
import ralretia.tech.cropvideo2.business.domain.FilterCross

class UpdateFilterCross @Inject constructor(
    private val filterCrossCacheDataSource: FilterCrossCacheDataSource
) {
    /**
     * Nothing runs until the flow is collected, and each new collection repeats the update.
     */
    fun updateFilterCross(filterCross: FilterCross): Flow<DataState<FilterCross>> = flow {
        emit(DataState.Loading())
        filterCrossCacheDataSource.updateFilterCross(filterCross)
        // Success carries the argument as passed in, not a value read back from the cache.
        emit(DataState.Success(filterCross))
    }
}
