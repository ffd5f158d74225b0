/*
 * Looks up one pattern category by id in the cache, emitting Loading before the lookup and Success
 * with the result once it returns; nothing runs until the flow is collected.
 */
package ralretia.tech.cropvideo2.business.interactors.patterncategory

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.PatternCategory

class GetPatternCategoryById @Inject constructor(
    private val patternCategoryCacheDataSource: PatternCategoryCacheDataSource
){
    fun getPatternCategoryById(id : Int) : Flow<DataState<PatternCategory>>
    = flow {
        emit(DataState.Loading())
        val patternCategory = patternCategoryCacheDataSource.getPatternCategoryById(id)
        // The lookup result is wrapped as is, with no check on what came back.
        emit(DataState.Success(patternCategory))
    }
}
