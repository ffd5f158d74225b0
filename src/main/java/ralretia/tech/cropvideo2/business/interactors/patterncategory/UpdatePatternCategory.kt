/*
 * Writes a changed pattern category to the cache, emitting Loading before the write and Success
 * after it.
 */
package ralretia.tech.cropvideo2.business.interactors.patterncategory

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.PatternCategory

class UpdatePatternCategory @Inject constructor(
    private val patternCategoryCacheDataSource: PatternCategoryCacheDataSource
) {
    fun updatePatternCategory(patternCategory: PatternCategory) : Flow<DataState<PatternCategory>>
    = flow {
        emit(DataState.Loading())
        patternCategoryCacheDataSource.updatePatternCategory(patternCategory)
        // Success carries the argument as passed in, because the cache is not read back after the
        // write.
        emit(DataState.Success(patternCategory))
    }
}
