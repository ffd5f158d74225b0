/*
 * Puts ActionBackgroundViewModel_AssistedFactory into Dagger's map of ViewModel factories under
 * the ViewModel's fully qualified class name, so a lookup by that name yields this factory.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ActionBackgroundViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ralretia.tech.cropvideo2.framework.presentation.common.action.ActionBackgroundViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      ActionBackgroundViewModel_AssistedFactory factory);
}
