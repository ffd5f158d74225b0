/*
 * Gives a Service Hilt member injection. onCreate injects ExportService before the platform's
 * onCreate runs. The service component comes from a manager created lazily, only once, under a
 * lock.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ExportService in the shape Hilt generates: no Hilt processor or bytecode transform runs, so ExportService
 * extends it directly and it injects through ExportService_GeneratedInjector.
 */
public abstract class Hilt_ExportService extends Service implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that a thread skipping the lock in componentManager still sees a fully built
   * manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  Hilt_ExportService() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // A subclass onCreate that calls super first finds its fields already injected when its own
    // body continues.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected final ServiceComponentManager componentManager() {
    // Double-checked: the unlocked read is the fast path, and the locked read stops a second
    // creation.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Fails with a cast error unless the component implements ExportService_GeneratedInjector and
   * this is an ExportService.
   */
  protected void inject() {
    ((ExportService_GeneratedInjector) generatedComponent()).injectExportService(UnsafeCasts.<ExportService>unsafeCast(this));
  }
}
