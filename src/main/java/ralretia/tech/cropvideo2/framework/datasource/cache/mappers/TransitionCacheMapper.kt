/*
 * Converts transitions between the cached entity and the domain type by copying the same four
 * fields unchanged in each direction. The list helpers apply the single-item conversions to every
 * element in order. The constructor takes no arguments and is marked for injection.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.Transition
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.TransitionEntity

class TransitionCacheMapper @Inject constructor() :
    DomainMapper<TransitionEntity, Transition> {
    override fun toDomain(model: TransitionEntity): Transition {
        return Transition(
            idTransition = model.idTransition,
            idCategory = model.idCategory,
            name = model.name,
            transition = model.transition
        )
    }

    override fun fromDomain(domainModel: Transition): TransitionEntity {
        return TransitionEntity(
            idTransition = domainModel.idTransition,
            idCategory = domainModel.idCategory,
            name = domainModel.name,
            transition = domainModel.transition
        )
    }

    /**
     * Keeps the input order, and an empty list yields an empty list.
     */
    fun toDomainList(list: List<TransitionEntity>): List<Transition> {
        return list.map { toDomain(it) }
    }

    fun fromDomainList(list: List<Transition>): List<TransitionEntity> {
        return list.map { fromDomain(it) }
    }
}
