/*
 * Provides TransitionCacheMapper objects for Dagger: get() makes a new mapper via newInstance()
 * each time it is called, while create() returns one shared factory object.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransitionCacheMapper_Factory implements Factory<TransitionCacheMapper> {
  @Override
  public TransitionCacheMapper get() {
    return newInstance();
  }

  public static TransitionCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TransitionCacheMapper newInstance() {
    return new TransitionCacheMapper();
  }

  // The JVM runs this holder's initialization only when create() first reads INSTANCE, so the
  // factory is built lazily and exactly once.
  private static final class InstanceHolder {
    private static final TransitionCacheMapper_Factory INSTANCE = new TransitionCacheMapper_Factory();
  }
}
