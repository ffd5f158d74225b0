/*
 * Deletes a pattern category by id: the category is first fetched from the cache, removed only if
 * found, and the fetched value is emitted as Success after an initial Loading.
 */
package ralretia.tech.cropvideo2.business.interactors.patterncategory

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.PatternCategory

class RemovePatternCategory @Inject constructor(
    private val patternCategoryCacheDataSource: PatternCategoryCacheDataSource
){
    fun removePatternCategory(idPatternCategory : Int) : Flow<DataState<PatternCategory>>
    = flow {
        emit(DataState.Loading())
        val patternCategory = patternCategoryCacheDataSource.getPatternCategoryById(idPatternCategory)

        // An unknown id skips removal, and the Success below then carries null instead of an
        // error.
        if(patternCategory != null)
        {
            patternCategoryCacheDataSource.removePatternCategory(
                patternCategory
            )
        }
        emit(DataState.Success(patternCategory))
    }
}
