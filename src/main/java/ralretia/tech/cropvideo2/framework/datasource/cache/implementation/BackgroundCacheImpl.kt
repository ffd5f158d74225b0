/*
 * Adapts the background cache contract to the background DAO. Each write first converts the domain
 * Background to its stored form with the mapper, then hands it to the DAO. Each read maps the DAO
 * result back to a domain object. When the DAO finds nothing, the read returns null.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.implementation

import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.BackgroundDao
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.BackgroundCacheMapper

class BackgroundCacheImpl (
    private val backgroundDao: BackgroundDao,
    private val backgroundMapper: BackgroundCacheMapper
): BackgroundCacheDataSource {

    override suspend fun addBackground(background: Background) {
        backgroundDao.addBackground(backgroundMapper.fromDomain(background))
    }

    override suspend fun updateBackground(background: Background) {
        backgroundDao.updateBackground(backgroundMapper.fromDomain(background))
    }

    /**
     * Removal passes the whole mapped object rather than an id, so the DAO receives the converted
     * background.
     */
    override suspend fun removeBackground(background: Background) {
        backgroundDao.removeBackground(backgroundMapper.fromDomain(background))
    }

    /**
     * The ?.let means the mapper runs only when the DAO returns a row; otherwise the method yields
     * null.
     */
    override suspend fun getBackgroundByIdProject(idProject: Int): Background? =
        backgroundDao.getBackgroundByIdProject(idProject)?.let {
            backgroundMapper.toDomain(it)
        }

    override suspend fun getBackgroundById(id: Int): Background? =
        backgroundDao.getBackgroundById(id)?.let {
            backgroundMapper.toDomain(it)
        }
}
