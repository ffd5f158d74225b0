/*
 * Dagger Factory that turns a BackgroundCacheDataSource provider into new UpdateBackground
 * instances on demand.
 */
package ralretia.tech.cropvideo2.business.interactors.background;

import dagger.internal.Factory;

import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource;

public final class UpdateBackground_Factory implements Factory<UpdateBackground> {
  private final Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider;

  public UpdateBackground_Factory(
      Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider) {
    // Holding the provider defers resolving the data source until get() is called.
    this.backgroundCacheDataSourceProvider = backgroundCacheDataSourceProvider;
  }

  @Override
  public UpdateBackground get() {
    // Each call yields a separate UpdateBackground; any sharing of the data source comes from the
    // provider's scope.
    return newInstance(backgroundCacheDataSourceProvider.get());
  }

  public static UpdateBackground_Factory create(
      Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider) {
    return new UpdateBackground_Factory(backgroundCacheDataSourceProvider);
  }

  public static UpdateBackground newInstance(BackgroundCacheDataSource backgroundCacheDataSource) {
    return new UpdateBackground(backgroundCacheDataSource);
  }
}
