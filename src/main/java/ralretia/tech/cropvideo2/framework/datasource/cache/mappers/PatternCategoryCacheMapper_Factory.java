/*
 * Supplies PatternCategoryCacheMapper objects to Dagger: each get() returns a new mapper made by
 * newInstance(), while create() always returns the same factory object.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PatternCategoryCacheMapper_Factory implements Factory<PatternCategoryCacheMapper> {
  @Override
  public PatternCategoryCacheMapper get() {
    return newInstance();
  }

  public static PatternCategoryCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PatternCategoryCacheMapper newInstance() {
    return new PatternCategoryCacheMapper();
  }

  // The JVM initializes this nested class only when create() first reads INSTANCE, so one factory
  // is built, and only on demand.
  private static final class InstanceHolder {
    private static final PatternCategoryCacheMapper_Factory INSTANCE = new PatternCategoryCacheMapper_Factory();
  }
}
