/*
 * Supplies GetBackgroundByIdProject instances to the Dagger graph, wrapping one
 * BackgroundCacheDataSource provider that is read on each get().
 */
package ralretia.tech.cropvideo2.business.interactors.background;

import dagger.internal.Factory;

import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource;

public final class GetBackgroundByIdProject_Factory implements Factory<GetBackgroundByIdProject> {
  private final Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider;

  public GetBackgroundByIdProject_Factory(
      Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider) {
    // Only stores the provider; no data source is resolved at construction.
    this.backgroundCacheDataSourceProvider = backgroundCacheDataSourceProvider;
  }

  @Override
  public GetBackgroundByIdProject get() {
    return newInstance(backgroundCacheDataSourceProvider.get());
  }

  /**
   * Static entry point for wrapping a provider; it is equivalent to calling the constructor.
   */
  public static GetBackgroundByIdProject_Factory create(
      Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider) {
    return new GetBackgroundByIdProject_Factory(backgroundCacheDataSourceProvider);
  }

  public static GetBackgroundByIdProject newInstance(
      BackgroundCacheDataSource backgroundCacheDataSource) {
    return new GetBackgroundByIdProject(backgroundCacheDataSource);
  }
}
