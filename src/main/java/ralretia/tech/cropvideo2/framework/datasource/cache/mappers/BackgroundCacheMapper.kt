/*
 * Converts between the stored BackgroundEntity and the Background domain model in both directions,
 * copying each of the eight fields as it is. The list methods apply the single-item conversion to
 * each element in order. The class holds no state.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.BackgroundEntity

class BackgroundCacheMapper @Inject constructor() : DomainMapper<BackgroundEntity, Background> {
    /**
     * Arguments are positional, so their order must match the Background constructor's parameters.
     * toMutableList gives the domain object its own new color list.
     */
    override fun toDomain(model: BackgroundEntity): Background {
        return Background(model.id,
            model.idProject,
            model.type,
            model.path,
            model.blur,
            model.color.toMutableList(),
            model.idPattern,
            model.positionInList)
    }

    /**
     * Passes domainModel.color as it is; no copy is made here.
     */
    override fun fromDomain(domainModel: Background): BackgroundEntity {
        return BackgroundEntity(domainModel.id,
            domainModel.idProject,
            domainModel.type,
            domainModel.path,
            domainModel.blur,
            domainModel.color,
            domainModel.idPattern,
            domainModel.positionInList)
    }

    fun toDomainList(list: List<BackgroundEntity>): List<Background> = list.map { toDomain(it) }

    fun fromDomainList(list: List<Background>): List<BackgroundEntity> =
        list.map { fromDomain(it) }

}
