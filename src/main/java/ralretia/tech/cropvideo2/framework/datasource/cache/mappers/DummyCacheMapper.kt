/*
 * Copies id, name and desc between DummyCacheEntity and the Dummy domain model in both directions,
 * with list variants that map each element in order.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.Dummy
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.DummyCacheEntity

class DummyCacheMapper @Inject constructor(): DomainMapper<DummyCacheEntity,Dummy>{
    override fun toDomain(model: DummyCacheEntity): Dummy {
        // Arguments are positional, so if two of them share a type, swapping them would still
        // compile; the order must follow the constructors.
        return Dummy(
            model.id,model.name,model.desc
        )
    }

    override fun fromDomain(domainModel: Dummy): DummyCacheEntity {
        return DummyCacheEntity(
            domainModel.id,domainModel.name,domainModel.desc
        )
    }
    /**
     * An empty input list yields an empty result.
     */
    fun toDomainList(list: List<DummyCacheEntity>): List<Dummy> = list.map { toDomain(it) }

    fun fromDomainList(list: List<Dummy>): List<DummyCacheEntity> =
        list.map { fromDomain(it) }
}
