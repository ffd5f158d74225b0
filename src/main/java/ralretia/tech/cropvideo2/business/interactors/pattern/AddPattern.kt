/*
 * Adds each given pattern through the cache data source and emits, after Loading, a Success
 * holding the stored copy read back for every input pattern.
 */
package ralretia.tech.cropvideo2.business.interactors.pattern

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Pattern

class AddPattern @Inject constructor(
    private val patternCacheDataSource: PatternCacheDataSource
) {
    fun addPattern(listPattern: List<Pattern>): Flow<DataState<List<Pattern>>> = flow {
        emit(DataState.Loading())
        // Inputs are handled one at a time in order, and each insert is followed by a full reload.
        // An empty input emits Success with an empty list.
        val listResult = listPattern.map {
            patternCacheDataSource.addPattern(it)
            val listPatternAdd = patternCacheDataSource.getAllPattern()
            // The stored pattern with the highest id is taken as the one just added
            return@map listPatternAdd.sortedByDescending {
                it.idPattern
            }[0]
        }.toList()
        emit(DataState.Success(data = listResult))
    }
}
