/*
 * Dagger Factory that creates a new AddBackground around a BackgroundCacheDataSource each time
 * get() is called.
 */
package ralretia.tech.cropvideo2.business.interactors.background;

import dagger.internal.Factory;

import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource;

public final class AddBackground_Factory implements Factory<AddBackground> {
  private final Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider;

  public AddBackground_Factory(
      Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider) {
    this.backgroundCacheDataSourceProvider = backgroundCacheDataSourceProvider;
  }

  @Override
  public AddBackground get() {
    // Asks the provider on every call; whether the data source is shared between results depends
    // on how that provider is scoped.
    return newInstance(backgroundCacheDataSourceProvider.get());
  }

  public static AddBackground_Factory create(
      Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider) {
    return new AddBackground_Factory(backgroundCacheDataSourceProvider);
  }

  /**
   * Builds directly from an already resolved data source, skipping the provider.
   */
  public static AddBackground newInstance(BackgroundCacheDataSource backgroundCacheDataSource) {
    return new AddBackground(backgroundCacheDataSource);
  }
}
