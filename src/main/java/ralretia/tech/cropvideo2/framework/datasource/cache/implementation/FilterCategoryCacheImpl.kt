package ralretia.tech.cropvideo2.framework.datasource.cache.implementation

import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.FilterCategory
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.FilterCategoryDao
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.FilterCategoryCacheMapper

class FilterCategoryCacheImpl(
    private val filterCategoryDao: FilterCategoryDao,
    private val filterCategoryMapper: FilterCategoryCacheMapper
) : FilterCategoryCacheDataSource {
    override suspend fun addFilterCategory(filter: FilterCategory) {
        filterCategoryDao.addFilterCategory(filterCategoryMapper.fromDomain(filter))
    }

    override suspend fun updateFilterCategory(filter: FilterCategory) {
        filterCategoryDao.updateFilterCategory(filterCategoryMapper.fromDomain(filter))
    }

    override suspend fun removeFilterCategory(filter: FilterCategory) {
        filterCategoryDao.removeFilterCategory(filterCategoryMapper.fromDomain(filter))
    }

    override suspend fun getFilterById(id: Int): FilterCategory? {
        // A null from the DAO skips the mapper and is returned as null, so a missing id yields no
        // category rather than an error.
        return filterCategoryDao.getFilterCategoryById(id)?.let {
            filterCategoryMapper.toDomain(it)
        }
    }

    override suspend fun getAllFilterCategory(): List<FilterCategory> {
        return filterCategoryMapper.toDomainList(filterCategoryDao.getAllFilterCategory())
    }
}
