/*
 * Supplies FilterCategoryCacheMapper objects to Dagger: get() creates a new mapper on every call
 * through newInstance(), while create() hands back one shared factory.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterCategoryCacheMapper_Factory implements Factory<FilterCategoryCacheMapper> {
  @Override
  public FilterCategoryCacheMapper get() {
    return newInstance();
  }

  public static FilterCategoryCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FilterCategoryCacheMapper newInstance() {
    return new FilterCategoryCacheMapper();
  }

  // The holder defers building that single factory until create() first reads INSTANCE, and the
  // JVM initializes it exactly once.
  private static final class InstanceHolder {
    private static final FilterCategoryCacheMapper_Factory INSTANCE = new FilterCategoryCacheMapper_Factory();
  }
}
