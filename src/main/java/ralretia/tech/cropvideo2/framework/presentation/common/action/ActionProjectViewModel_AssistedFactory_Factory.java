/*
 * Supplies ActionProjectViewModel_AssistedFactory to the Dagger graph from seven project
 * interactor providers. The constructor and the static create store the providers. get forwards
 * those Provider objects unchanged through the static newInstance into the assisted factory. No
 * interactor is resolved here; that waits until the assisted factory's create builds a view model.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import dagger.internal.Factory;

import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.interactors.project.AddProject;
import ralretia.tech.cropvideo2.business.interactors.project.GetMyProject;
import ralretia.tech.cropvideo2.business.interactors.project.GetProjectById;
import ralretia.tech.cropvideo2.business.interactors.project.GetProjectByIdFull;
import ralretia.tech.cropvideo2.business.interactors.project.RemoveProject;
import ralretia.tech.cropvideo2.business.interactors.project.UpdateProject;
import ralretia.tech.cropvideo2.business.interactors.project.UpdateProjectFull;

/**
 * Its only state is the final provider references, so repeated get calls are independent and each
 * returns a new assisted factory.
 */
public final class ActionProjectViewModel_AssistedFactory_Factory implements Factory<ActionProjectViewModel_AssistedFactory> {
  private final Provider<AddProject> addProjectProvider;

  private final Provider<GetProjectById> getProjectByIdProvider;

  private final Provider<GetProjectByIdFull> getProjectByIdFullProvider;

  private final Provider<RemoveProject> removeProjectProvider;

  private final Provider<UpdateProject> updateProjectProvider;

  private final Provider<UpdateProjectFull> updateProjectFullProvider;

  private final Provider<GetMyProject> getMyProjectProvider;

  /**
   * Assigns each provider as given, with no null checks. A null provider would fail only when the
   * assisted factory's create calls get on it.
   */
  public ActionProjectViewModel_AssistedFactory_Factory(Provider<AddProject> addProjectProvider,
      Provider<GetProjectById> getProjectByIdProvider,
      Provider<GetProjectByIdFull> getProjectByIdFullProvider,
      Provider<RemoveProject> removeProjectProvider, Provider<UpdateProject> updateProjectProvider,
      Provider<UpdateProjectFull> updateProjectFullProvider,
      Provider<GetMyProject> getMyProjectProvider) {
    this.addProjectProvider = addProjectProvider;
    this.getProjectByIdProvider = getProjectByIdProvider;
    this.getProjectByIdFullProvider = getProjectByIdFullProvider;
    this.removeProjectProvider = removeProjectProvider;
    this.updateProjectProvider = updateProjectProvider;
    this.updateProjectFullProvider = updateProjectFullProvider;
    this.getMyProjectProvider = getMyProjectProvider;
  }

  @Override
  public ActionProjectViewModel_AssistedFactory get() {
    // Order: add, read by id, full read by id, remove, update, full update, then getMyProject.
    // This must match the assisted factory's constructor.
    return newInstance(addProjectProvider, getProjectByIdProvider, getProjectByIdFullProvider, removeProjectProvider, updateProjectProvider, updateProjectFullProvider, getMyProjectProvider);
  }

  /**
   * Static wrapper around the public constructor. It does no validation, and each call creates a
   * separate instance.
   */
  public static ActionProjectViewModel_AssistedFactory_Factory create(
      Provider<AddProject> addProjectProvider, Provider<GetProjectById> getProjectByIdProvider,
      Provider<GetProjectByIdFull> getProjectByIdFullProvider,
      Provider<RemoveProject> removeProjectProvider,
      Provider<UpdateProject> updateProjectProvider,
      Provider<UpdateProjectFull> updateProjectFullProvider,
      Provider<GetMyProject> getMyProjectProvider) {
    return new ActionProjectViewModel_AssistedFactory_Factory(addProjectProvider, getProjectByIdProvider, getProjectByIdFullProvider, removeProjectProvider, updateProjectProvider, updateProjectFullProvider, getMyProjectProvider);
  }

  /**
   * Builds the assisted factory directly from providers through its package-private constructor.
   * Any change to that constructor's parameters must be repeated here and in get.
   */
  public static ActionProjectViewModel_AssistedFactory newInstance(Provider<AddProject> addProject,
      Provider<GetProjectById> getProjectById,
      Provider<GetProjectByIdFull> getProjectByIdFull, Provider<RemoveProject> removeProject,
      Provider<UpdateProject> updateProject, Provider<UpdateProjectFull> updateProjectFull,
      Provider<GetMyProject> getMyProject) {
    return new ActionProjectViewModel_AssistedFactory(addProject, getProjectById, getProjectByIdFull, removeProject, updateProject, updateProjectFull, getMyProject);
  }
}
