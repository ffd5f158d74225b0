/*
 * Gives Dagger DummyCacheMapper objects: get() delegates to newInstance() for a new mapper each
 * time, while create() reuses a single factory object.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DummyCacheMapper_Factory implements Factory<DummyCacheMapper> {
  @Override
  public DummyCacheMapper get() {
    return newInstance();
  }

  public static DummyCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DummyCacheMapper newInstance() {
    return new DummyCacheMapper();
  }

  // Nesting the field delays building the single factory until create() first touches it, and the
  // JVM runs that initialization once.
  private static final class InstanceHolder {
    private static final DummyCacheMapper_Factory INSTANCE = new DummyCacheMapper_Factory();
  }
}
