/*
 * Supplies TransitionCrossCacheMapper objects to Dagger: get() returns a newly built mapper on
 * every call via newInstance(), while create() reuses one factory object throughout.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransitionCrossCacheMapper_Factory implements Factory<TransitionCrossCacheMapper> {
  @Override
  public TransitionCrossCacheMapper get() {
    return newInstance();
  }

  public static TransitionCrossCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TransitionCrossCacheMapper newInstance() {
    return new TransitionCrossCacheMapper();
  }

  // The holder postpones building the single factory until create() first reads INSTANCE, and the
  // JVM performs that initialization once.
  private static final class InstanceHolder {
    private static final TransitionCrossCacheMapper_Factory INSTANCE = new TransitionCrossCacheMapper_Factory();
  }
}
