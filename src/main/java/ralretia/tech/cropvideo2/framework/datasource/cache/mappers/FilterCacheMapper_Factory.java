/*
 * Builds FilterCacheMapper objects for Dagger, each wrapping an RgbFilterCacheMapper taken from a
 * Provider when get() runs.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterCacheMapper_Factory implements Factory<FilterCacheMapper> {
  // Holding a Provider instead of a mapper means the dependency is fetched again on every get()
  // call, not fixed when the factory is built.
  private final Provider<RgbFilterCacheMapper> rgbFilterCacheMapperProvider;

  public FilterCacheMapper_Factory(Provider<RgbFilterCacheMapper> rgbFilterCacheMapperProvider) {
    this.rgbFilterCacheMapperProvider = rgbFilterCacheMapperProvider;
  }

  @Override
  public FilterCacheMapper get() {
    return newInstance(rgbFilterCacheMapperProvider.get());
  }

  // No shared instance here: each call builds a new factory, because the factory must keep the
  // provider it is given.
  public static FilterCacheMapper_Factory create(
      Provider<RgbFilterCacheMapper> rgbFilterCacheMapperProvider) {
    return new FilterCacheMapper_Factory(rgbFilterCacheMapperProvider);
  }

  public static FilterCacheMapper newInstance(RgbFilterCacheMapper rgbFilterCacheMapper) {
    return new FilterCacheMapper(rgbFilterCacheMapper);
  }
}
