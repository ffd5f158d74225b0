package ralretia.tech.cropvideo2.framework.datasource.cache.implementation

import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Transition
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.TransitionDao
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.TransitionCacheMapper

class TransitionCacheImpl(
    private val transitionDao: TransitionDao,
    private val transitionMapper: TransitionCacheMapper
) : TransitionCacheDataSource {
    override suspend fun addTransition(transition: Transition) {
        transitionDao.addTransition(transition = transitionMapper.fromDomain(transition))
    }

    override suspend fun updateTransition(transition: Transition) {
        transitionDao.updateTransition(transition = transitionMapper.fromDomain(transition))
    }

    override suspend fun removeTransition(transition: Transition) {
        transitionDao.removeTransition(transition = transitionMapper.fromDomain(transition))
    }

    override suspend fun getTransitionById(id: Int): Transition? {
        // A null lookup result short-circuits the let, so no mapping happens and callers get null.
        return transitionDao.getTransitionById(id = id)?.let {
            transitionMapper.toDomain(
                model = it
            )
        }
    }

    /**
     * Selecting transitions by idCategory is left to the DAO, and this method only maps the
     * returned list to domain objects.
     */
    override suspend fun getTransitionByCategoryId(idCategory: Int): List<Transition> {
        return transitionMapper.toDomainList(transitionDao.getTransitionByCategoryId(idCategory))
    }

    override suspend fun getTransitionAll(): List<Transition> {
        return transitionMapper.toDomainList(transitionDao.getAllTransition())
    }
}
