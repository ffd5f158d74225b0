/*
 * Supplies RgbFilterCacheMapper objects to Dagger; the factory takes no dependencies, so get()
 * just builds a new mapper each call, and create() reuses one factory.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RgbFilterCacheMapper_Factory implements Factory<RgbFilterCacheMapper> {
  @Override
  public RgbFilterCacheMapper get() {
    return newInstance();
  }

  public static RgbFilterCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RgbFilterCacheMapper newInstance() {
    return new RgbFilterCacheMapper();
  }

  // This holder is initialized on the first create() call, which builds the single shared factory
  // lazily and once.
  private static final class InstanceHolder {
    private static final RgbFilterCacheMapper_Factory INSTANCE = new RgbFilterCacheMapper_Factory();
  }
}
