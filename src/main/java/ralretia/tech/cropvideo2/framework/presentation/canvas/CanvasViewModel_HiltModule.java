/*
 * Dagger module that adds CanvasViewModel_AssistedFactory to the map of view model factories. The
 * key is CanvasViewModel's fully qualified class name, and it must match that name exactly for the
 * factory to be found.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CanvasViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("ralretia.tech.cropvideo2.framework.presentation.canvas.CanvasViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(CanvasViewModel_AssistedFactory factory);
}
