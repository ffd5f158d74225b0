/*
 * Reads one category's patterns from the cache data source and emits them as a Flow: Loading
 * first, then Success with the list.
 */
package ralretia.tech.cropvideo2.business.interactors.pattern

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Pattern

class GetPatternByCategoryId @Inject constructor(
    private val patternCacheDataSource: PatternCacheDataSource
) {
    fun getPatternByCategoryId(idCategory: Int): Flow<DataState<List<Pattern>>> = flow {
        emit(DataState.Loading())
        // The flow is cold, so this query runs each time the flow is collected, always after
        // Loading.
        val pattern = patternCacheDataSource.getPatternByCategoryId(idCategory)
        emit(DataState.Success(data = pattern))
    }
}
