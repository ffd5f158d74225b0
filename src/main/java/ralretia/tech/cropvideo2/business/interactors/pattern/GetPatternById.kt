/*
 * Fetches a single pattern by id from the cache data source and emits Loading, then Success
 * carrying whatever the lookup returned.
 */
package ralretia.tech.cropvideo2.business.interactors.pattern

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Pattern

class GetPatternById @Inject constructor(
    private val patternCacheDataSource: PatternCacheDataSource
) {
    fun getPatternById(idPattern: Int): Flow<DataState<Pattern>> = flow {
        emit(DataState.Loading())
        // The lookup runs on each collection of the flow, and its result is passed to Success
        // without any check.
        val pattern = patternCacheDataSource.getPatternById(idPattern)
        emit(DataState.Success(data = pattern))
    }
}
