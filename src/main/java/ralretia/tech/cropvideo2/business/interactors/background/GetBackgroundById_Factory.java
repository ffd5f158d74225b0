/*
 * Dagger Factory for GetBackgroundById: each get() pulls a BackgroundCacheDataSource from the
 * stored provider and passes it to a new GetBackgroundById.
 */
package ralretia.tech.cropvideo2.business.interactors.background;

import dagger.internal.Factory;

import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource;

public final class GetBackgroundById_Factory implements Factory<GetBackgroundById> {
  private final Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider;

  public GetBackgroundById_Factory(
      Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider) {
    this.backgroundCacheDataSourceProvider = backgroundCacheDataSourceProvider;
  }

  @Override
  public GetBackgroundById get() {
    // A fresh GetBackgroundById is returned on every call; nothing here caches the result.
    return newInstance(backgroundCacheDataSourceProvider.get());
  }

  public static GetBackgroundById_Factory create(
      Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider) {
    return new GetBackgroundById_Factory(backgroundCacheDataSourceProvider);
  }

  /**
   * Lets callers with a data source already in hand skip the provider entirely.
   */
  public static GetBackgroundById newInstance(
      BackgroundCacheDataSource backgroundCacheDataSource) {
    return new GetBackgroundById(backgroundCacheDataSource);
  }
}
