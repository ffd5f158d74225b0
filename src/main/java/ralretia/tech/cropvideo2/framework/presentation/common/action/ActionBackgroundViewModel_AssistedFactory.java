/*
 * Builds ActionBackgroundViewModel for Hilt's ViewModel factory map. It holds a Provider for each
 * of the six background interactors. Each create call pairs the given SavedStateHandle with one
 * fresh get() from every provider.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.interactors.background.AddBackground;
import ralretia.tech.cropvideo2.business.interactors.background.GetBackgroundById;
import ralretia.tech.cropvideo2.business.interactors.background.GetBackgroundByIdProject;
import ralretia.tech.cropvideo2.business.interactors.background.RemoveBackground;
import ralretia.tech.cropvideo2.business.interactors.background.UpdateBackground;
import ralretia.tech.cropvideo2.business.interactors.background.UpdateDetailBackground;

public final class ActionBackgroundViewModel_AssistedFactory implements ViewModelAssistedFactory<ActionBackgroundViewModel> {
  private final Provider<AddBackground> addBackground;

  private final Provider<GetBackgroundById> getBackgroundById;

  private final Provider<GetBackgroundByIdProject> getBackgroundByIdProject;

  private final Provider<RemoveBackground> removeBackground;

  private final Provider<UpdateBackground> updateBackground;

  private final Provider<UpdateDetailBackground> updateDetailBackground;

  /**
   * Only stores the providers, so no interactor is obtained until create runs.
   */
  @Inject
  ActionBackgroundViewModel_AssistedFactory(Provider<AddBackground> addBackground,
      Provider<GetBackgroundById> getBackgroundById,
      Provider<GetBackgroundByIdProject> getBackgroundByIdProject,
      Provider<RemoveBackground> removeBackground, Provider<UpdateBackground> updateBackground,
      Provider<UpdateDetailBackground> updateDetailBackground) {
    this.addBackground = addBackground;
    this.getBackgroundById = getBackgroundById;
    this.getBackgroundByIdProject = getBackgroundByIdProject;
    this.removeBackground = removeBackground;
    this.updateBackground = updateBackground;
    this.updateDetailBackground = updateDetailBackground;
  }

  @Override
  public ActionBackgroundViewModel create(SavedStateHandle arg0) {
    // Argument order must match ActionBackgroundViewModel's constructor: the handle, then add, get
    // by id, get by project id, remove, update and update detail. Whether each get() returns a new
    // or a shared interactor depends on that interactor's own binding scope.
    return new ActionBackgroundViewModel(arg0, addBackground.get(), getBackgroundById.get(), getBackgroundByIdProject.get(), removeBackground.get(), updateBackground.get(), updateDetailBackground.get());
  }
}
