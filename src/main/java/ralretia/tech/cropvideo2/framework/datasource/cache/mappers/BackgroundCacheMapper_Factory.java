/*
 * Supplies BackgroundCacheMapper objects to Dagger: get() builds a new mapper through
 * newInstance() on every call, while create() returns one shared factory.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BackgroundCacheMapper_Factory implements Factory<BackgroundCacheMapper> {
  @Override
  public BackgroundCacheMapper get() {
    return newInstance();
  }

  public static BackgroundCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackgroundCacheMapper newInstance() {
    return new BackgroundCacheMapper();
  }

  // The JVM initializes this holder only when create() first reads INSTANCE, so the shared factory
  // is built lazily and only once.
  private static final class InstanceHolder {
    private static final BackgroundCacheMapper_Factory INSTANCE = new BackgroundCacheMapper_Factory();
  }
}
