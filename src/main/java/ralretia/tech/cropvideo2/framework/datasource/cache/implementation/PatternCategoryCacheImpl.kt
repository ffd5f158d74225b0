package ralretia.tech.cropvideo2.framework.datasource.cache.implementation

import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCategoryCacheDataSource
import ralretia.tech.cropvideo2.business.domain.PatternCategory
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.PatternCategoryDao
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.PatternCategoryCacheMapper

class PatternCategoryCacheImpl(
    private val patternCategoryDao: PatternCategoryDao,
    private val patternCategoryMapper: PatternCategoryCacheMapper
) : PatternCategoryCacheDataSource {
    override suspend fun addPatternCategory(patternCategory: PatternCategory) {
        patternCategoryDao.addPatternCategory(patternCategoryMapper.fromDomain(patternCategory))
    }

    override suspend fun updatePatternCategory(patternCategory: PatternCategory) {
        patternCategoryDao.updatePatternCategory(patternCategoryMapper.fromDomain(patternCategory))
    }

    override suspend fun removePatternCategory(patternCategory: PatternCategory) {
        patternCategoryDao.removePatternCategory(patternCategoryMapper.fromDomain(patternCategory))
    }

    override suspend fun getPatternCategoryById(id: Int): PatternCategory? {
        // When the DAO finds no row it returns null, and the safe call then skips the mapper and
        // returns null.
        return patternCategoryDao.getPatternCategoryById(id)?.let {
            patternCategoryMapper.toDomain(
                it
            )
        }
    }

    override suspend fun getAllPatternCategory(): List<PatternCategory> {
        return patternCategoryMapper.toDomainList(patternCategoryDao.getAllPatternCategory())
    }
}
