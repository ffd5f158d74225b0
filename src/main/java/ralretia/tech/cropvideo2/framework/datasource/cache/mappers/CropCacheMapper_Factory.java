/*
 * Supplies CropCacheMapper objects to Dagger: each get() call makes a fresh mapper through
 * newInstance(), and create() always returns the same factory.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CropCacheMapper_Factory implements Factory<CropCacheMapper> {
  @Override
  public CropCacheMapper get() {
    return newInstance();
  }

  public static CropCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CropCacheMapper newInstance() {
    return new CropCacheMapper();
  }

  // INSTANCE is created by class initialization on the first create() call, not when the outer
  // class loads.
  private static final class InstanceHolder {
    private static final CropCacheMapper_Factory INSTANCE = new CropCacheMapper_Factory();
  }
}
