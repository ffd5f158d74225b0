/*
 * Registers ActionTransitionViewModel_AssistedFactory in a Dagger map of ViewModelAssistedFactory
 * objects under the view model's fully qualified class name, so a lookup by that name finds this
 * factory.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ActionTransitionViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ralretia.tech.cropvideo2.framework.presentation.common.action.ActionTransitionViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(ActionTransitionViewModel_AssistedFactory factory);
}
