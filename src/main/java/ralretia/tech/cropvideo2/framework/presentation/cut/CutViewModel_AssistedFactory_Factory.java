/*
 * Supplies CutViewModel_AssistedFactory objects to Dagger: the Factory itself is one shared
 * object, while every get call builds a fresh assisted factory.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut;

import dagger.internal.Factory;

public final class CutViewModel_AssistedFactory_Factory implements Factory<CutViewModel_AssistedFactory> {
  @Override
  public CutViewModel_AssistedFactory get() {
    return newInstance();
  }

  public static CutViewModel_AssistedFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CutViewModel_AssistedFactory newInstance() {
    return new CutViewModel_AssistedFactory();
  }

  /**
   * Holder defers creating the shared Factory until create first touches it; JVM class
   * initialisation makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final CutViewModel_AssistedFactory_Factory INSTANCE = new CutViewModel_AssistedFactory_Factory();
  }
}
