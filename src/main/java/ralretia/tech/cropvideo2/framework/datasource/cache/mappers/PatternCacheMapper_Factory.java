/*
 * Supplies PatternCacheMapper objects to Dagger: get() routes through newInstance() to build a new
 * mapper each time, and create() returns one shared factory.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PatternCacheMapper_Factory implements Factory<PatternCacheMapper> {
  @Override
  public PatternCacheMapper get() {
    return newInstance();
  }

  public static PatternCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PatternCacheMapper newInstance() {
    return new PatternCacheMapper();
  }

  // Class initialization of this holder, triggered by create(), builds the single factory lazily
  // and only once.
  private static final class InstanceHolder {
    private static final PatternCacheMapper_Factory INSTANCE = new PatternCacheMapper_Factory();
  }
}
