/*
 * Converts PatternEntity to Pattern and back by copying idPattern, pattern, name and idCategory.
 * The list helpers map each element and keep the input order.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.Pattern
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.PatternEntity

class PatternCacheMapper @Inject constructor() :
    DomainMapper<PatternEntity, Pattern> {
    override fun toDomain(model: PatternEntity): Pattern {
        // Arguments are positional, so this order must match the Pattern constructor; fromDomain
        // uses the same order for PatternEntity.
        return Pattern(
            model.idPattern, model.pattern, model.name, model.idCategory
        )
    }

    override fun fromDomain(domainModel: Pattern): PatternEntity {
        return PatternEntity(
            domainModel.idPattern,
            domainModel.pattern,
            domainModel.name,
            domainModel.idCategory,
        )
    }

    /**
     * An empty input gives an empty list.
     */
    fun toDomainList(list: List<PatternEntity>): List<Pattern> = list.map { toDomain(it) }

    fun fromDomainList(list: List<Pattern>): List<PatternEntity> =
        list.map { fromDomain(it) }
}
