/*
 * Supplies ProjectCacheMapper objects to Dagger: get() builds a fresh mapper through newInstance()
 * on every call, and create() hands out a single shared factory.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProjectCacheMapper_Factory implements Factory<ProjectCacheMapper> {
  @Override
  public ProjectCacheMapper get() {
    return newInstance();
  }

  public static ProjectCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProjectCacheMapper newInstance() {
    return new ProjectCacheMapper();
  }

  // INSTANCE is set up only when create() first touches this holder, so the factory is created
  // lazily and once.
  private static final class InstanceHolder {
    private static final ProjectCacheMapper_Factory INSTANCE = new ProjectCacheMapper_Factory();
  }
}
