/*
 * Application base that gives MyApplication its Hilt wiring. Its component manager builds the
 * application component through DaggerMyApplication_HiltComponents_ApplicationC, with this
 * application as the context module. onCreate injects MyApplication through that component before
 * the framework's onCreate runs.
 */
package ralretia.tech.cropvideo2;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of MyApplication in the shape Hilt generates: no Hilt processor or bytecode transform runs, so MyApplication
 * extends it directly and it injects through MyApplication_GeneratedInjector.
 */
public abstract class Hilt_MyApplication extends Application implements GeneratedComponentManager<Object> {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The manager calls this when the component is first needed, not when the field is
      // initialised.
      return DaggerMyApplication_HiltComponents_ApplicationC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_MyApplication.this))
          .build();
    }
  });

  protected final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    ((MyApplication_GeneratedInjector) generatedComponent()).injectMyApplication(UnsafeCasts.<MyApplication>unsafeCast(this));
    // Reached only after injection has finished.
    super.onCreate();
  }
}
