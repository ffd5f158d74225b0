package ralretia.tech.cropvideo2.business.data.cache.abstraction

import ralretia.tech.cropvideo2.business.domain.FilterCross

interface FilterCrossCacheDataSource {
    suspend fun addFilterCross(filter: FilterCross)
    suspend fun removeFilterCross(filter: FilterCross)
    suspend fun updateFilterCross(filter: FilterCross)
    /**
     * Lookup by project id yields a single FilterCross or null, not a list.
     */
    suspend fun getFilterCrossByIdProject(id: Int): FilterCross?
    /**
     * Deletes by project id without needing the FilterCross object itself.
     */
    suspend fun removeFilterCrossByIdProject(idProject: Int)
    suspend fun getAllFilterCross(): List<FilterCross>
}
