/*
 * Declares suspend storage operations for Filter: add, remove and update, plus reads by id, by
 * category id, or of all entries.
 */
package ralretia.tech.cropvideo2.business.data.cache.abstraction

import ralretia.tech.cropvideo2.business.domain.Filter

interface FilterCacheDataSource {
    suspend fun addFilter(filter: Filter)
    suspend fun removeFilter(filter: Filter)
    suspend fun updateFilter(filter: Filter)
    /**
     * Nullable return: an unknown id gives null.
     */
    suspend fun getFilterById(id: Int): Filter?
    suspend fun getFilterByIdCategory(idCategory: Int): List<Filter>
    /**
     * The list type is non-null, so an empty result comes back as an empty list.
     */
    suspend fun getAllFilter(): List<Filter>
}
