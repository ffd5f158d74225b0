package ralretia.tech.cropvideo2.framework.datasource.cache.implementation

import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Filter
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.FilterDao
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.FilterCacheMapper

class FilterCacheImpl (
    private val filterDao: FilterDao,
    private val filterMapper: FilterCacheMapper
): FilterCacheDataSource {

    override suspend fun addFilter(filter: Filter) {
        filterDao.addFilter(filterMapper.fromDomain(filter))
    }

    override suspend fun updateFilter(filter: Filter) {
        filterDao.updateFilter(filterMapper.fromDomain(filter))
    }

    override suspend fun removeFilter(filter: Filter) {
        filterDao.removeFilter(filterMapper.fromDomain(filter))

    }

    override suspend fun getFilterById(id: Int): Filter? =
        filterDao.getFilterById(id)?.let {
            filterMapper.toDomain(it)
        }

    override suspend fun getFilterByIdCategory(idCategory: Int): List<Filter> =
        filterMapper.toDomainList(
            filterDao.getFilterByIdCategory(idCategory)
        )

    /**
     * Same mapping as the category query, but over every stored filter, with no category filter.
     */
    override suspend fun getAllFilter(): List<Filter> =
        filterMapper.toDomainList(
            filterDao.getAllFilter()
        )


}
