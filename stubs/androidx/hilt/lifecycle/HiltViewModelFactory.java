// Stand-in for androidx.hilt's view-model factory, which no registry serves: builds a view model through the assisted factory bound under its class name, else through the plain Android factory.
package androidx.hilt.lifecycle;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Map;

import javax.inject.Provider;

final class HiltViewModelFactory extends AbstractSavedStateViewModelFactory {
  private final Application application;

  private final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories;

  HiltViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs, Application application,
      Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
    super(owner, defaultArgs);
    this.application = application;
    this.viewModelFactories = viewModelFactories;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
    Provider<ViewModelAssistedFactory<? extends ViewModel>> factory = viewModelFactories.get(modelClass.getName());
    if (factory == null) {
      // Classes missing from the map get the plain Android factory, which gives them no
      // SavedStateHandle; androidx.hilt instead falls back to a SavedStateViewModelFactory.
      return ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(modelClass);
    }
    return (T) factory.get().create(handle);
  }
}
