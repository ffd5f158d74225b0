/*
 * Maps FilterCategoryEntity to FilterCategory and back by copying id and name through named
 * arguments, so the order of the constructor parameters does not matter here.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.FilterCategory
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.FilterCategoryEntity

class FilterCategoryCacheMapper @Inject constructor() :
    DomainMapper<FilterCategoryEntity, FilterCategory> {
    override fun toDomain(model: FilterCategoryEntity): FilterCategory {
        return FilterCategory(
            id = model.id,
            name = model.name,
        )
    }

    override fun fromDomain(domainModel: FilterCategory): FilterCategoryEntity {
        return FilterCategoryEntity(
            id = domainModel.id,
            name = domainModel.name,
        )
    }

    /**
     * Converts each element in turn, so the result has the same size and order as the input; for
     * example, two entities give two categories in the same positions.
     */
    fun toDomainList(list: List<FilterCategoryEntity>): List<FilterCategory> =
        list.map { toDomain(it) }

    fun fromDomainList(list: List<FilterCategory>): List<FilterCategoryEntity> =
        list.map { fromDomain(it) }
}
