/*
 * Dagger module that adds CutViewModel's assisted factory to a string-keyed map of ViewModel
 * factories.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CutViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ralretia.tech.cropvideo2.framework.presentation.cut.CutViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(CutViewModel_AssistedFactory factory);
}
