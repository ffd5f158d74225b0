/*
 * Builds GetDummies instances from a cache and a network data source as a Dagger Factory; the
 * constructor only stores the two providers, and each get() call resolves both and constructs a
 * new instance.
 */
package ralretia.tech.cropvideo2.business.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.data.cache.abstraction.DummyCacheDataSource;
import ralretia.tech.cropvideo2.business.data.network.abstraction.DummyNetworkDataSource;

public final class GetDummies_Factory implements Factory<GetDummies> {
  private final Provider<DummyCacheDataSource> dummyCacheDataSourceProvider;

  private final Provider<DummyNetworkDataSource> dummyNetworkDataSourceProvider;

  public GetDummies_Factory(Provider<DummyCacheDataSource> dummyCacheDataSourceProvider,
      Provider<DummyNetworkDataSource> dummyNetworkDataSourceProvider) {
    // Providers are held, not called, so neither data source is created until get() runs.
    this.dummyCacheDataSourceProvider = dummyCacheDataSourceProvider;
    this.dummyNetworkDataSourceProvider = dummyNetworkDataSourceProvider;
  }

  @Override
  public GetDummies get() {
    // Arguments are evaluated left to right, so the cache provider is asked before the network
    // provider.
    return newInstance(dummyCacheDataSourceProvider.get(), dummyNetworkDataSourceProvider.get());
  }

  public static GetDummies_Factory create(
      Provider<DummyCacheDataSource> dummyCacheDataSourceProvider,
      Provider<DummyNetworkDataSource> dummyNetworkDataSourceProvider) {
    return new GetDummies_Factory(dummyCacheDataSourceProvider, dummyNetworkDataSourceProvider);
  }

  public static GetDummies newInstance(DummyCacheDataSource dummyCacheDataSource,
      DummyNetworkDataSource dummyNetworkDataSource) {
    return new GetDummies(dummyCacheDataSource, dummyNetworkDataSource);
  }
}
