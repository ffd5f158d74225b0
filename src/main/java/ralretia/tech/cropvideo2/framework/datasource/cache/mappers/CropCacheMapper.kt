/*
 * Converts a stored CropEntity to a Crop domain value and back, carrying only position and ratio.
 * The list helpers map each element and keep the input order.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.Crop
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.CropEntity

class CropCacheMapper @Inject constructor() :
    DomainMapper<CropEntity, Crop> {
    override fun toDomain(model: CropEntity): Crop {
        // toMutableList copies position into a new list, so edits to that list do not touch the
        // entity's list.
        return Crop(
            model.position.toMutableList(), model.ratio
        )
    }

    override fun fromDomain(domainModel: Crop): CropEntity {
        return CropEntity(
            domainModel.position, domainModel.ratio
        )
    }

    fun toDomainList(list: List<CropEntity>): List<Crop> = list.map { toDomain(it) }

    fun fromDomainList(list: List<Crop>): List<CropEntity> =
        list.map { fromDomain(it) }
}
