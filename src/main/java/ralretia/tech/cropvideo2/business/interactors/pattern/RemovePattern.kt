/*
 * Deletes a pattern by id and emits Loading, then Success carrying the pattern as it was fetched
 * before removal.
 */
package ralretia.tech.cropvideo2.business.interactors.pattern

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Pattern

class RemovePattern @Inject constructor(
    private val patternCacheDataSource: PatternCacheDataSource
) {
    fun removePattern(patternId: Int): Flow<DataState<Pattern>> = flow {
        emit(DataState.Loading())
        // Fetching first supplies the whole object that removePattern needs, plus the value
        // reported back afterwards.
        val pattern = patternCacheDataSource.getPatternById(patternId)
        // A null lookup skips the delete, but Success is still emitted with that null.
        pattern?.let {
            patternCacheDataSource.removePattern(it)
        }
        emit(DataState.Success(pattern))
    }
}
