/*
 * Provides UpdateDetailBackground to the Dagger graph, constructing it from a
 * BackgroundCacheDataSource obtained from the stored provider on each get().
 */
package ralretia.tech.cropvideo2.business.interactors.background;

import dagger.internal.Factory;

import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource;

public final class UpdateDetailBackground_Factory implements Factory<UpdateDetailBackground> {
  private final Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider;

  public UpdateDetailBackground_Factory(
      Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider) {
    this.backgroundCacheDataSourceProvider = backgroundCacheDataSourceProvider;
  }

  @Override
  public UpdateDetailBackground get() {
    // No result is cached here, so two get() calls give two distinct UpdateDetailBackground
    // objects.
    return newInstance(backgroundCacheDataSourceProvider.get());
  }

  public static UpdateDetailBackground_Factory create(
      Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider) {
    return new UpdateDetailBackground_Factory(backgroundCacheDataSourceProvider);
  }

  /**
   * Static construction path used when the data source is already resolved, bypassing any
   * provider.
   */
  public static UpdateDetailBackground newInstance(
      BackgroundCacheDataSource backgroundCacheDataSource) {
    return new UpdateDetailBackground(backgroundCacheDataSource);
  }
}
