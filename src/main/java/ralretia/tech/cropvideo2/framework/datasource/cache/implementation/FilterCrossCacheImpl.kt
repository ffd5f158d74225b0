package ralretia.tech.cropvideo2.framework.datasource.cache.implementation

import ralretia.tech.cropvideo2.business.data.cache.abstraction.FilterCrossCacheDataSource
import ralretia.tech.cropvideo2.business.domain.FilterCross
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.FilterCrossDao
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.FilterCrossCacheMapper

class FilterCrossCacheImpl(
    private val filterCrossDao: FilterCrossDao,
    private val filterCrossMapper: FilterCrossCacheMapper
) : FilterCrossCacheDataSource {
    override suspend fun addFilterCross(filter: FilterCross) {
        filterCrossDao.addFilterCross(filterCrossMapper.fromDomain(filter))
    }

    override suspend fun updateFilterCross(filter: FilterCross) {
        filterCrossDao.updateFilterCross(filterCrossMapper.fromDomain(filter))
    }

    override suspend fun removeFilterCross(filter: FilterCross) {
        filterCrossDao.removeFilterCross(filterCrossMapper.fromDomain(filter))
    }

    /**
     * Needs no domain object: only the project id goes to the DAO, and nothing passes through the
     * mapper.
     */
    override suspend fun removeFilterCrossByIdProject(idProject: Int) {
        filterCrossDao.removeFilterCrossByIdProject(idProject)
    }

    override suspend fun getFilterCrossByIdProject(id: Int): FilterCross? {
        // Returns at most one FilterCross for the project id; a null DAO result skips the mapper
        // and comes back as null.
        return filterCrossDao.getFilterCrossByIdProject(id)?.let {
            filterCrossMapper.toDomain(it)
        }
    }

    override suspend fun getAllFilterCross(): List<FilterCross> {
        return filterCrossMapper.toDomainList(filterCrossDao.getAllFilterCross())
    }
}
