/*
 * Binds the dummy network data-source abstraction to an implementation that wraps the
 * Retrofit-generated DummyApi from RetrofitModule and a network mapper. The provider is unscoped,
 * so each injection builds a new implementation.
 */
package ralretia.tech.cropvideo2.di

import dagger.Module
import dagger.Provides

import ralretia.tech.cropvideo2.business.data.network.abstraction.DummyNetworkDataSource
import ralretia.tech.cropvideo2.framework.datasource.network.api.DummyApi
import ralretia.tech.cropvideo2.framework.datasource.network.implementation.DummyNetworkImpl
import ralretia.tech.cropvideo2.framework.datasource.network.mappers.DummyNetworkMapper

@Module
object NetworkImplModule {


    @Provides
    fun provideDummyNetworkDataSource(
        dummyApi: DummyApi,
        dummyNetworkMapper: DummyNetworkMapper
    ): DummyNetworkDataSource {
        return DummyNetworkImpl(dummyApi, dummyNetworkMapper)
    }
}
