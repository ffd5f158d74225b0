/*
 * Builds CutViewModel instances on request, handing the supplied SavedStateHandle straight to the
 * constructor; no other dependency is injected.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;

public final class CutViewModel_AssistedFactory implements ViewModelAssistedFactory<CutViewModel> {
  @Inject
  CutViewModel_AssistedFactory() {
  }

  @Override
  public CutViewModel create(SavedStateHandle arg0) {
    return new CutViewModel(arg0);
  }
}
