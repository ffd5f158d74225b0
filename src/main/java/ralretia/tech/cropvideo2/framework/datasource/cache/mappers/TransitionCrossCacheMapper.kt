/*
 * Converts transition placements between the cached entity and the domain type. Each direction
 * copies the id, the transition and video references, and the start, end and duration values
 * unchanged. The list helpers map every element in order.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.TransitionCross
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.TransitionCrossEntity

class TransitionCrossCacheMapper @Inject constructor() :
    DomainMapper<TransitionCrossEntity, TransitionCross> {
    /**
     * startMs, endMs and duration are copied as separate values, and duration is not recomputed
     * from endMs minus startMs, so all three stay exactly as given.
     */
    override fun toDomain(model: TransitionCrossEntity): TransitionCross {
        return TransitionCross(
            id = model.id,
            idTransition = model.idTransition,
            idVideo = model.idVideo,
            startMs = model.startMs,
            endMs = model.endMs,
            duration = model.duration
        )
    }

    override fun fromDomain(domainModel: TransitionCross): TransitionCrossEntity {
        return TransitionCrossEntity(
            id = domainModel.id,
            idTransition = domainModel.idTransition,
            idVideo = domainModel.idVideo,
            startMs = domainModel.startMs,
            endMs = domainModel.endMs,
            duration = domainModel.duration
        )
    }

    fun toDomainList(list: List<TransitionCrossEntity>): List<TransitionCross> {
        return list.map { toDomain(it) }
    }

    fun fromDomainList(list: List<TransitionCross>): List<TransitionCrossEntity> {
        return list.map { fromDomain(it) }
    }
}
