/*
 * Retrofit endpoint for the dummy list; it is a suspend function and must be called from a
 * coroutine.
 */
package ralretia.tech.cropvideo2.framework.datasource.network.api

import ralretia.tech.cropvideo2.framework.datasource.network.model.DummyNetworkEntity
import retrofit2.http.GET

interface DummyApi {
    @GET("dummies")
    suspend fun getDummies(): List<DummyNetworkEntity>
}
