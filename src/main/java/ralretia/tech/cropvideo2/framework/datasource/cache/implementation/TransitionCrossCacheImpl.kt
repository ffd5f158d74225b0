package ralretia.tech.cropvideo2.framework.datasource.cache.implementation

import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCrossCacheDataSource
import ralretia.tech.cropvideo2.business.domain.TransitionCross
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.TransitionCrossDao
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.TransitionCrossCacheMapper

class TransitionCrossCacheImpl(
    private val transitionCrossDao: TransitionCrossDao,
    private val transitionCrossMapper: TransitionCrossCacheMapper
) : TransitionCrossCacheDataSource {
    override suspend fun addTransitionCross(transitionCross: TransitionCross) {
        transitionCrossDao.addTransitionCross(transitionCrossMapper.fromDomain(transitionCross))
    }

    override suspend fun updateTransitionCross(transitionCross: TransitionCross) {
        transitionCrossDao.updateTransitionCross(transitionCrossMapper.fromDomain(transitionCross))
    }

    override suspend fun removeTransitionCross(transitionCross: TransitionCross) {
        transitionCrossDao.removeTransitionCross(transitionCrossMapper.fromDomain(transitionCross))
    }

    /**
     * If the DAO has no entity for this id, the null passes straight through and the mapper is not
     * called.
     */
    override suspend fun getTransitionCrossById(id: Int): TransitionCross? {
        val entity = transitionCrossDao.getTransitionCrossById(id)
        return if (entity != null) {
            transitionCrossMapper.toDomain(entity)
        } else {
            null
        }
    }

    /**
     * The idCategory argument is forwarded unchanged to the DAO's by-video-id query, and the whole
     * result list is mapped in one call.
     */
    override suspend fun getTransitionCrossByVideoId(idCategory: Int): List<TransitionCross> {
        return transitionCrossMapper.toDomainList(transitionCrossDao.getTransitionCrossByVideoId(idCategory))
    }

    override suspend fun getAllTransitionCross(): List<TransitionCross> {
        return transitionCrossMapper.toDomainList(transitionCrossDao.getAllTransitionCross())
    }
}
