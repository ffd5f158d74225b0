/*
 * Dagger module that adds MergeViewModel's assisted factory to a string-keyed map of ViewModel
 * factories.
 */
package ralretia.tech.cropvideo2.framework.presentation.merge;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface MergeViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ralretia.tech.cropvideo2.framework.presentation.merge.MergeViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(MergeViewModel_AssistedFactory factory);
}
