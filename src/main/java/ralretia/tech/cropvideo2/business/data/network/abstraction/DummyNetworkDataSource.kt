package ralretia.tech.cropvideo2.business.data.network.abstraction

import ralretia.tech.cropvideo2.business.domain.Dummy

// "Network Data Source"
// Source of dummies fetched over the network.
interface DummyNetworkDataSource{
    /**
     * Suspends, so it must be called from a coroutine or another suspend function.
     */
    suspend fun getDummies(): List<Dummy>
}
