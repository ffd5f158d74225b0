/*
 * Adapts the business-layer transition category store to a database DAO. Each write converts the
 * domain TransitionCategory into a cache entity through the mapper and passes it to the DAO. Each
 * read maps the DAO result back to domain objects. The class keeps no state beyond the two
 * injected collaborators, so all persistence behaviour comes from the DAO.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.implementation

import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.TransitionCategory
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.TransitionCategoryDao
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.TransitionCategoryCacheMapper

class TransitionCategoryCacheImpl(
    private val transitionCategoryDao: TransitionCategoryDao,
    private val transitionCategoryMapper: TransitionCategoryCacheMapper
) : TransitionCategoryCacheDataSource {
    override suspend fun addTransitionCategory(transitionCategory: TransitionCategory) {
        transitionCategoryDao.addTransitionCategory(transitionCategoryMapper.fromDomain(transitionCategory))
    }

    override suspend fun updateTransitionCategory(transitionCategory: TransitionCategory) {
        transitionCategoryDao.updateTransitionCategory(transitionCategoryMapper.fromDomain(transitionCategory))
    }

    override suspend fun removeTransitionCategory(transitionCategory: TransitionCategory) {
        transitionCategoryDao.removeTransitionCategory(transitionCategoryMapper.fromDomain(transitionCategory))
    }

    override suspend fun getTransitionCategoryById(id: Int): TransitionCategory? {
        val entity = transitionCategoryDao.getTransitionCategoryById(id)
        return if (entity != null) {
            transitionCategoryMapper.toDomain(entity)
        } else {
            null
        }
    }

    override suspend fun getAllTransitionCategory(): List<TransitionCategory> {
        return transitionCategoryMapper.toDomainList(transitionCategoryDao.getAllTransitionCategory())
    }
}
