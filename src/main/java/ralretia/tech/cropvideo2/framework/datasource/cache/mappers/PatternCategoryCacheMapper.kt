/*
 * Maps PatternCategoryEntity to PatternCategory and back by copying only id and name, through
 * named arguments.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.PatternCategory
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.PatternCategoryEntity

class PatternCategoryCacheMapper @Inject constructor() :
    DomainMapper<PatternCategoryEntity, PatternCategory> {
    override fun toDomain(model: PatternCategoryEntity): PatternCategory {
        return PatternCategory(
            id = model.id,
            name = model.name,
        )
    }

    override fun fromDomain(domainModel: PatternCategory): PatternCategoryEntity {
        return PatternCategoryEntity(
            id = domainModel.id,
            name = domainModel.name,
        )
    }

    fun toDomainList(list: List<PatternCategoryEntity>): List<PatternCategory> =
        list.map { toDomain(it) }

    fun fromDomainList(list: List<PatternCategory>): List<PatternCategoryEntity> =
        list.map { fromDomain(it) }
}
