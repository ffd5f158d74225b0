/*
 * Registers ActionFilterViewModel_AssistedFactory in a Dagger map of view model assisted
 * factories, keyed by the view model's fully qualified class name. That string must track any
 * rename or move of the class.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ActionFilterViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ralretia.tech.cropvideo2.framework.presentation.common.action.ActionFilterViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      ActionFilterViewModel_AssistedFactory factory);
}
