/*
 * Converts transition categories between the cached entity and the domain type, copying id and
 * name unchanged in both directions. The list helpers run the single-item conversion on every
 * element, keeping order, so an empty input gives an empty output.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.TransitionCategory
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.TransitionCategoryEntity

class TransitionCategoryCacheMapper @Inject constructor() :
    DomainMapper<TransitionCategoryEntity, TransitionCategory> {
    override fun toDomain(model: TransitionCategoryEntity): TransitionCategory {
        return TransitionCategory(
            id = model.id,
            name = model.name
        )
    }

    /**
     * Nothing is validated here; whatever id the domain object carries becomes the entity id.
     */
    override fun fromDomain(domainModel: TransitionCategory): TransitionCategoryEntity {
        return TransitionCategoryEntity(
            id = domainModel.id,
            name = domainModel.name
        )
    }

    fun toDomainList(list: List<TransitionCategoryEntity>): List<TransitionCategory> {
        return list.map { toDomain(it) }
    }

    fun fromDomainList(list: List<TransitionCategory>): List<TransitionCategoryEntity> {
        return list.map { fromDomain(it) }
    }
}
