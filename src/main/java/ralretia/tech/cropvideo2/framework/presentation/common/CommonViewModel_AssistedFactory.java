/*
 * Hilt assisted factory that builds a CommonViewModel, handing it the SavedStateHandle it
 * receives.
 */
package ralretia.tech.cropvideo2.framework.presentation.common;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;

public final class CommonViewModel_AssistedFactory implements ViewModelAssistedFactory<CommonViewModel> {
  @Inject
  CommonViewModel_AssistedFactory() {
  }

  @Override
  public CommonViewModel create(SavedStateHandle arg0) {
    return new CommonViewModel(arg0);
  }
}
