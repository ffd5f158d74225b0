/*
 * Provides FilterCrossCacheMapper objects for Dagger: every get() call returns a newly constructed
 * mapper, and create() gives out one reused factory.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterCrossCacheMapper_Factory implements Factory<FilterCrossCacheMapper> {
  @Override
  public FilterCrossCacheMapper get() {
    return newInstance();
  }

  public static FilterCrossCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FilterCrossCacheMapper newInstance() {
    return new FilterCrossCacheMapper();
  }

  // INSTANCE comes into being only when create() first touches this holder, so the factory is made
  // lazily and once.
  private static final class InstanceHolder {
    private static final FilterCrossCacheMapper_Factory INSTANCE = new FilterCrossCacheMapper_Factory();
  }
}
