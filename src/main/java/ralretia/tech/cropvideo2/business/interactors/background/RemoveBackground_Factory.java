/*
 * Creates RemoveBackground instances that need both a background cache and a pattern cache data
 * source; the factory keeps a provider for each and resolves both on every get() before
 * constructing the result.
 */
package ralretia.tech.cropvideo2.business.interactors.background;

import dagger.internal.Factory;

import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource;
import ralretia.tech.cropvideo2.business.data.cache.abstraction.PatternCacheDataSource;

public final class RemoveBackground_Factory implements Factory<RemoveBackground> {
  private final Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider;

  private final Provider<PatternCacheDataSource> patternCacheDataSourceProvider;

  public RemoveBackground_Factory(
      Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider,
      Provider<PatternCacheDataSource> patternCacheDataSourceProvider) {
    // Neither provider is invoked here, so the data sources are created only when get() runs.
    this.backgroundCacheDataSourceProvider = backgroundCacheDataSourceProvider;
    this.patternCacheDataSourceProvider = patternCacheDataSourceProvider;
  }

  @Override
  public RemoveBackground get() {
    // The background provider is read before the pattern provider, matching the constructor's
    // argument order.
    return newInstance(backgroundCacheDataSourceProvider.get(), patternCacheDataSourceProvider.get());
  }

  public static RemoveBackground_Factory create(
      Provider<BackgroundCacheDataSource> backgroundCacheDataSourceProvider,
      Provider<PatternCacheDataSource> patternCacheDataSourceProvider) {
    return new RemoveBackground_Factory(backgroundCacheDataSourceProvider, patternCacheDataSourceProvider);
  }

  /**
   * Argument order must match the RemoveBackground constructor: background source first, pattern
   * source second.
   */
  public static RemoveBackground newInstance(
      BackgroundCacheDataSource backgroundCacheDataSource,
      PatternCacheDataSource patternCacheDataSource) {
    return new RemoveBackground(backgroundCacheDataSource, patternCacheDataSource);
  }
}
