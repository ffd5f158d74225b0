/*
 * Adds ActionVideoViewModel_AssistedFactory to the Dagger map of ViewModelAssistedFactory objects,
 * keyed by ActionVideoViewModel's fully qualified class name so a lookup by that name finds it.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ActionVideoViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ralretia.tech.cropvideo2.framework.presentation.common.action.ActionVideoViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(ActionVideoViewModel_AssistedFactory factory);
}
