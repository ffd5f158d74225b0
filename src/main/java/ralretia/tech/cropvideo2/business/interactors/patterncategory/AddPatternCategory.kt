/*
 * Adds a pattern category to the cache inside a cold flow: Loading is emitted first, then the
 * insert runs, and the full list is read back to pick the value that Success carries.
 */
package ralretia.tech.cropvideo2.business.interactors.patterncategory

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.PatternCategory

class AddPatternCategory @Inject constructor(
    private val patternCategoryCacheDataSource: PatternCategoryCacheDataSource
){
    fun addPatternCategory(patternCategory: PatternCategory) : Flow<DataState<PatternCategory>>
    = flow {
        emit(DataState.Loading())
        patternCategoryCacheDataSource.addPatternCategory(patternCategory)

        // The newest category has the highest id
        var listPatternCategoryByDecs = patternCategoryCacheDataSource.getAllPatternCategory().sortedByDescending { it.id }

        // Index 0 holds the largest id, so ids 3, 7, 5 give 7; an empty list would throw here.
        emit(DataState.Success(listPatternCategoryByDecs[0]))

    }
}
