/*
 * Hilt assisted factory that builds a CanvasViewModel. The SavedStateHandle it receives is not
 * passed on, because CanvasViewModel takes no arguments.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;

public final class CanvasViewModel_AssistedFactory implements ViewModelAssistedFactory<CanvasViewModel> {
  @Inject
  CanvasViewModel_AssistedFactory() {
  }

  @Override
  public CanvasViewModel create(SavedStateHandle arg0) {
    return new CanvasViewModel();
  }
}
