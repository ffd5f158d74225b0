/*
 * Converts FilterEntity to Filter and back, handing the nested arrCurveFilter list to the injected
 * RgbFilterCacheMapper. The five scalar fields are copied unchanged through named arguments. The
 * list helpers call the single-item methods for each element and keep the input order.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.Filter
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterEntity

class FilterCacheMapper @Inject constructor(
    private val rgbFilterCacheMapper: RgbFilterCacheMapper
) : DomainMapper<FilterEntity, Filter> {
    override fun toDomain(model: FilterEntity): Filter {
        return Filter(
            idFilter = model.idFilter,
            idCategory = model.idCategory,
            filter = model.filter,
            name = model.name,
            pathCurve = model.pathCurve,
            arrCurveFilter = rgbFilterCacheMapper.toDomainList(model.arrCurveFilter).toMutableList(),
        )
    }

    override fun fromDomain(domainModel: Filter): FilterEntity {
        return FilterEntity(
            idFilter = domainModel.idFilter,
            idCategory = domainModel.idCategory,
            filter = domainModel.filter,
            name = domainModel.name,
            pathCurve = domainModel.pathCurve,
            arrCurveFilter = rgbFilterCacheMapper.fromDomainList(domainModel.arrCurveFilter),
        )
    }

    fun toDomainList(list: List<FilterEntity>): List<Filter> = list.map { toDomain(it) }

    fun fromDomainList(list: List<Filter>): List<FilterEntity> =
        list.map { fromDomain(it) }
}
