/*
 * Writes a changed pattern through the cache data source and emits Loading, then Success.
 */
package ralretia.tech.cropvideo2.business.interactors.pattern

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Pattern

class UpdatePattern @Inject constructor(
    private val patternCacheDataSource: PatternCacheDataSource
) {
    fun updatePattern(pattern: Pattern): Flow<DataState<Pattern>> = flow {
        emit(DataState.Loading())
        patternCacheDataSource.updatePattern(pattern)
        // Success echoes the caller's argument rather than reading the pattern back from the
        // source after the write.
        emit(DataState.Success(pattern))
    }
}
