/*
 * Creates ActionProjectViewModel instances from a SavedStateHandle and seven project interactors.
 * The injected constructor keeps only providers. create resolves one value from each provider on
 * every call, so interactors are obtained when a view model is built rather than when this factory
 * is injected.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.interactors.project.AddProject;
import ralretia.tech.cropvideo2.business.interactors.project.GetMyProject;
import ralretia.tech.cropvideo2.business.interactors.project.GetProjectById;
import ralretia.tech.cropvideo2.business.interactors.project.GetProjectByIdFull;
import ralretia.tech.cropvideo2.business.interactors.project.RemoveProject;
import ralretia.tech.cropvideo2.business.interactors.project.UpdateProject;
import ralretia.tech.cropvideo2.business.interactors.project.UpdateProjectFull;

public final class ActionProjectViewModel_AssistedFactory implements ViewModelAssistedFactory<ActionProjectViewModel> {
  private final Provider<AddProject> addProject;

  private final Provider<GetProjectById> getProjectById;

  private final Provider<GetProjectByIdFull> getProjectByIdFull;

  private final Provider<RemoveProject> removeProject;

  private final Provider<UpdateProject> updateProject;

  private final Provider<UpdateProjectFull> updateProjectFull;

  private final Provider<GetMyProject> getMyProject;

  /**
   * Package-private so that ActionProjectViewModel_AssistedFactory_Factory.newInstance, in the
   * same package, can construct it with providers in this order.
   */
  @Inject
  ActionProjectViewModel_AssistedFactory(Provider<AddProject> addProject,
      Provider<GetProjectById> getProjectById, Provider<GetProjectByIdFull> getProjectByIdFull,
      Provider<RemoveProject> removeProject, Provider<UpdateProject> updateProject,
      Provider<UpdateProjectFull> updateProjectFull, Provider<GetMyProject> getMyProject) {
    this.addProject = addProject;
    this.getProjectById = getProjectById;
    this.getProjectByIdFull = getProjectByIdFull;
    this.removeProject = removeProject;
    this.updateProject = updateProject;
    this.updateProjectFull = updateProjectFull;
    this.getMyProject = getMyProject;
  }

  @Override
  public ActionProjectViewModel create(SavedStateHandle arg0) {
    // Calls get on all seven providers each time, so sharing of interactor instances between view
    // models depends on how those providers are bound. The argument order after the handle must
    // match the ActionProjectViewModel constructor.
    return new ActionProjectViewModel(arg0, addProject.get(), getProjectById.get(), getProjectByIdFull.get(), removeProject.get(), updateProject.get(), updateProjectFull.get(), getMyProject.get());
  }
}
