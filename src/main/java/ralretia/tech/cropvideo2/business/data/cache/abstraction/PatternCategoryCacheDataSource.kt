/*
 * Declares suspend add, remove and update operations for PatternCategory, plus reads by id and of
 * all entries; each must be called from a coroutine.
 */
package ralretia.tech.cropvideo2.business.data.cache.abstraction

import ralretia.tech.cropvideo2.business.domain.PatternCategory

interface PatternCategoryCacheDataSource {
    suspend fun addPatternCategory(patternCategory: PatternCategory)
    suspend fun removePatternCategory(patternCategory: PatternCategory)
    suspend fun updatePatternCategory(patternCategory: PatternCategory)
    /**
     * Nullable return: a lookup may find no category.
     */
    suspend fun getPatternCategoryById(id: Int): PatternCategory?
    suspend fun getAllPatternCategory(): List<PatternCategory>
}
