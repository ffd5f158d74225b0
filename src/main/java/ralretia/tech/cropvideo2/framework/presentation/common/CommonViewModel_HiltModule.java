/*
 * Dagger module that adds CommonViewModel_AssistedFactory to the map of view model factories. The
 * key is CommonViewModel's fully qualified class name, and it must match that name exactly for the
 * factory to be found.
 */
package ralretia.tech.cropvideo2.framework.presentation.common;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CommonViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ralretia.tech.cropvideo2.framework.presentation.common.CommonViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(CommonViewModel_AssistedFactory factory);
}
