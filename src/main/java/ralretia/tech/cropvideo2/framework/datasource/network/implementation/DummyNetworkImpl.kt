/*
 * Network-side DummyNetworkDataSource that fetches dummies through DummyApi and converts them with
 * DummyNetworkMapper.
 */
package ralretia.tech.cropvideo2.framework.datasource.network.implementation

import ralretia.tech.cropvideo2.business.data.network.abstraction.DummyNetworkDataSource
import ralretia.tech.cropvideo2.business.domain.Dummy
import ralretia.tech.cropvideo2.framework.datasource.network.api.DummyApi
import ralretia.tech.cropvideo2.framework.datasource.network.mappers.DummyNetworkMapper

class DummyNetworkImpl(
    private val dummyApi: DummyApi,
    private val dummyNetworkMapper: DummyNetworkMapper
) : DummyNetworkDataSource {
    override suspend fun getDummies(): List<Dummy> {
        // Nothing here catches errors, so a failed request throws out of this suspend call.
        return dummyNetworkMapper.toDomainList(dummyApi.getDummies())
    }
}
