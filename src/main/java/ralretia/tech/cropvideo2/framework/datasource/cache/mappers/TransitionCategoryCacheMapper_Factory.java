/*
 * Supplies TransitionCategoryCacheMapper objects to Dagger: each get() call constructs a new
 * mapper through newInstance(), and create() always returns the same single factory instance.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransitionCategoryCacheMapper_Factory implements Factory<TransitionCategoryCacheMapper> {
  @Override
  public TransitionCategoryCacheMapper get() {
    return newInstance();
  }

  public static TransitionCategoryCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TransitionCategoryCacheMapper newInstance() {
    return new TransitionCategoryCacheMapper();
  }

  // INSTANCE is built when create() first touches this nested class, so the factory is created on
  // demand and only once per class loader.
  private static final class InstanceHolder {
    private static final TransitionCategoryCacheMapper_Factory INSTANCE = new TransitionCategoryCacheMapper_Factory();
  }
}
