package ralretia.tech.cropvideo2.framework.datasource.cache.implementation

import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Pattern
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.PatternDao
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.PatternCacheMapper

class PatternCacheImpl(
    private val patternDao: PatternDao,
    private val patternMapper: PatternCacheMapper
) : PatternCacheDataSource {
    override suspend fun addPattern(pattern: Pattern) {
        patternDao.addPattern(patternMapper.fromDomain(pattern))
    }

    override suspend fun updatePattern(pattern: Pattern) {
        patternDao.updatePattern(patternMapper.fromDomain(pattern))
    }

    override suspend fun removePattern(pattern: Pattern) {
        patternDao.removePattern(patternMapper.fromDomain(pattern))
    }

    override suspend fun getPatternById(idPattern: Int): Pattern? {
        // A null DAO result skips the mapper, so an unknown id returns null.
        return patternDao.getPatternById(idPattern)?.let {
            patternMapper.toDomain(it)
        }
    }

    override suspend fun getPatternByCategoryId(idCategory: Int): List<Pattern> {
        return patternMapper.toDomainList(patternDao.getPatternByCategoryId(idCategory))
    }

    override suspend fun getAllPattern(): List<Pattern> {
        return patternMapper.toDomainList(patternDao.getAllPattern())
    }

}
