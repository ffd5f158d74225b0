/*
 * Builds a Retrofit client that parses JSON bodies with Gson and turns the DummyApi interface into
 * a callable proxy. Neither provider is scoped, so each DummyApi request first builds a new
 * Retrofit.
 */
package ralretia.tech.cropvideo2.di

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ralretia.tech.cropvideo2.framework.datasource.network.api.DummyApi

@Module
object RetrofitModule {

    @Provides
    fun provideRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://jsonplaceholder.typicode.com/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    fun provideDummyApi(retrofit: Retrofit): DummyApi {
        return retrofit.create(DummyApi::class.java)
    }

}
