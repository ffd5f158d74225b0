/*
 * Dagger module that adds SelectVideoViewModel's assisted factory to a string-keyed map of
 * ViewModel factories.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SelectVideoViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ralretia.tech.cropvideo2.framework.presentation.select_video.SelectVideoViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      SelectVideoViewModel_AssistedFactory factory);
}
