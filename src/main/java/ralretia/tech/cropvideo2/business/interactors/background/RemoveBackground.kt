/*
 * Deletes a background together with the pattern it refers to, in a cold flow that emits Loading
 * and then Success holding the background as it was read before removal.
 */
package ralretia.tech.cropvideo2.business.interactors.background

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource
import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Background

class RemoveBackground @Inject constructor(
    private val backgroundCacheDataSource: BackgroundCacheDataSource,
    private val patternCacheDataSource: PatternCacheDataSource
) {
    fun removeBackground(idBackground: Int): Flow<DataState<Background?>> =
        flow {
            emit(DataState.Loading<Background?>())
            val result = backgroundCacheDataSource.getBackgroundById(idBackground)
            // An unknown id skips both deletions, and the flow still ends with Success holding
            // null.
            result?.let {
                val pattern = patternCacheDataSource.getPatternById(it.idPattern)
                // The pattern is removed before its background, and a missing pattern does not
                // stop the background from being removed.
                pattern?.let { patternCacheDataSource.removePattern(pattern = it) }
                backgroundCacheDataSource.removeBackground(background = it)
            }
            emit(DataState.Success<Background?>(result))
        }
}
