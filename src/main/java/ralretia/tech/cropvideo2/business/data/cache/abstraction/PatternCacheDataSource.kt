/*
 * Declares suspend operations to store Pattern entries and read them one at a time by id
 * (nullable), or as lists by category id or all at once.
 */
package ralretia.tech.cropvideo2.business.data.cache.abstraction

import ralretia.tech.cropvideo2.business.domain.Pattern

interface PatternCacheDataSource {
    suspend fun addPattern(pattern: Pattern)
    suspend fun removePattern(pattern: Pattern)
    suspend fun updatePattern(pattern: Pattern)
    suspend fun getAllPattern(): List<Pattern>
    suspend fun getPatternById(idPattern: Int): Pattern?
    suspend fun getPatternByCategoryId(idCategory: Int): List<Pattern>
}
