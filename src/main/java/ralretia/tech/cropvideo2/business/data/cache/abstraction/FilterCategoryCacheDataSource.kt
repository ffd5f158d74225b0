package ralretia.tech.cropvideo2.business.data.cache.abstraction

import ralretia.tech.cropvideo2.business.domain.FilterCategory

interface FilterCategoryCacheDataSource {
    suspend fun addFilterCategory(filter: FilterCategory)
    suspend fun removeFilterCategory(filter: FilterCategory)
    suspend fun updateFilterCategory(filter: FilterCategory)
    /**
     * Returns a FilterCategory despite the method name, and an unknown id gives null.
     */
    suspend fun getFilterById(id: Int): FilterCategory?
    suspend fun getAllFilterCategory(): List<FilterCategory>
}
