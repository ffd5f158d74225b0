/*
 * Creates SelectVideoViewModel instances on request, giving each one the application-level Context
 * taken from a provider.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SelectVideoViewModel_AssistedFactory implements ViewModelAssistedFactory<SelectVideoViewModel> {
  private final Provider<Context> application;

  @Inject
  SelectVideoViewModel_AssistedFactory(@ApplicationContext Provider<Context> application) {
    this.application = application;
  }

  @Override
  public SelectVideoViewModel create(SavedStateHandle arg0) {
    // Resolves the application Context on every create call; the SavedStateHandle argument is not
    // used.
    return new SelectVideoViewModel(application.get());
  }
}
