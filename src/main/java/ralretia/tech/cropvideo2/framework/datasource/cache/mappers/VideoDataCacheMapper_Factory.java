/*
 * Supplies VideoDataCacheMapper objects to Dagger: get() creates a new mapper through
 * newInstance() on each call, and create() returns one shared factory.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoDataCacheMapper_Factory implements Factory<VideoDataCacheMapper> {
  @Override
  public VideoDataCacheMapper get() {
    return newInstance();
  }

  public static VideoDataCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoDataCacheMapper newInstance() {
    return new VideoDataCacheMapper();
  }

  // This holder is initialized only when create() first reads INSTANCE, so the single factory is
  // built lazily and once.
  private static final class InstanceHolder {
    private static final VideoDataCacheMapper_Factory INSTANCE = new VideoDataCacheMapper_Factory();
  }
}
