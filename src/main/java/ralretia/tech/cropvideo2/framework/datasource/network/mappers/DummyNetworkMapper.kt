/*
 * Converts dummies between the network shape and the domain shape field by field, passing id, name
 * and desc positionally in both directions.
 */
package ralretia.tech.cropvideo2.framework.datasource.network.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.Dummy
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.network.model.DummyNetworkEntity

class DummyNetworkMapper @Inject constructor() : DomainMapper<DummyNetworkEntity, Dummy> {
    override fun toDomain(model: DummyNetworkEntity): Dummy {
        return Dummy(
            model.id, model.name, model.desc
        )
    }

    override fun fromDomain(domainModel: Dummy): DummyNetworkEntity {
        // Arguments are positional; because name and desc are both strings in DummyNetworkEntity,
        // reordering them would still compile but swap the values.
        return DummyNetworkEntity(
            domainModel.id, domainModel.name, domainModel.desc
        )
    }

    /**
     * Keeps the input order, and an empty list gives an empty list.
     */
    fun toDomainList(list: List<DummyNetworkEntity>): List<Dummy> = list.map { toDomain(it) }
}
