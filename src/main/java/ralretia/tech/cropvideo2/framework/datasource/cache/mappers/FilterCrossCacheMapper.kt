/*
 * Translates between FilterCrossEntity and FilterCross in both directions. It carries the filter
 * id, the project id and the exposure, contrast, shadow and temperature values without change. The
 * list methods map each element in order.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.FilterCross
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterCrossEntity

class FilterCrossCacheMapper @Inject constructor() :
    DomainMapper<FilterCrossEntity, FilterCross> {
    override fun toDomain(model: FilterCrossEntity): FilterCross {
        // Arguments are positional and must stay in the constructors' parameter order. The four
        // adjustment values sit next to each other, so a swap between two of them that share a
        // type would compile without error.
        return FilterCross(
            model.id,
            model.idFilter,
            model.idProject,
            model.exposure,
            model.contrast,
            model.shadow,
            model.temperature,
        )
    }

    override fun fromDomain(domainModel: FilterCross): FilterCrossEntity {
        return FilterCrossEntity(
            domainModel.id,
            domainModel.idFilter,
            domainModel.idProject,
            domainModel.exposure,
            domainModel.contrast,
            domainModel.shadow,
            domainModel.temperature,
        )
    }

    fun toDomainList(list: List<FilterCrossEntity>): List<FilterCross> =
        list.map { toDomain(it) }

    fun fromDomainList(list: List<FilterCross>): List<FilterCrossEntity> =
        list.map { fromDomain(it) }

}
