/*
 * Converts RgbFilterEntity to RgbFilter and back by copying only the title. FilterCacheMapper uses
 * these list methods for a filter's arrCurveFilter entries.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.RgbFilter
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.RgbFilterEntity

class RgbFilterCacheMapper @Inject constructor() : DomainMapper<RgbFilterEntity, RgbFilter> {
    override fun toDomain(model: RgbFilterEntity): RgbFilter {
        return RgbFilter(
            title = model.title,
        )
    }

    override fun fromDomain(domainModel: RgbFilter): RgbFilterEntity {
        return RgbFilterEntity(
            title = domainModel.title,
        )
    }

    /**
     * Maps each element in order. An empty list gives an empty list, so a filter with no curve
     * entries maps to a filter with none.
     */
    fun toDomainList(list: List<RgbFilterEntity>): List<RgbFilter> = list.map { toDomain(it) }

    fun fromDomainList(list: List<RgbFilter>): List<RgbFilterEntity> =
        list.map { fromDomain(it) }
}
