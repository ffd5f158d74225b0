package ralretia.tech.cropvideo2.business.interactors

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.data.cache.abstraction.DummyCacheDataSource
import ralretia.tech.cropvideo2.business.data.network.abstraction.DummyNetworkDataSource

/**
 * Takes the cache source first and the network source second, as GetDummies_Factory builds it.
 * Nothing calls it yet.
 */
class GetDummies @Inject constructor(
    private val dummyCacheDataSource: DummyCacheDataSource,
    private val dummyNetworkDataSource: DummyNetworkDataSource
)
