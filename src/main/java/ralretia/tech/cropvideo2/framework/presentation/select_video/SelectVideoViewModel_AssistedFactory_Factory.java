/*
 * Supplies SelectVideoViewModel_AssistedFactory objects to Dagger, keeping the application Context
 * provider it was created with and building a new assisted factory on every get call.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectVideoViewModel_AssistedFactory_Factory implements Factory<SelectVideoViewModel_AssistedFactory> {
  private final Provider<Context> applicationProvider;

  public SelectVideoViewModel_AssistedFactory_Factory(Provider<Context> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SelectVideoViewModel_AssistedFactory get() {
    // Hands over the provider unresolved, so the Context is fetched only when create builds a
    // SelectVideoViewModel.
    return newInstance(applicationProvider);
  }

  public static SelectVideoViewModel_AssistedFactory_Factory create(
      Provider<Context> applicationProvider) {
    return new SelectVideoViewModel_AssistedFactory_Factory(applicationProvider);
  }

  public static SelectVideoViewModel_AssistedFactory newInstance(Provider<Context> application) {
    return new SelectVideoViewModel_AssistedFactory(application);
  }
}
