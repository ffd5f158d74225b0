/*
 * Builds ActionVideoViewModel instances from a SavedStateHandle and nine video use cases. It holds
 * a Provider for each use case and resolves all of them only when create runs. It keeps no mutable
 * state, so one instance can serve repeated create calls.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.interactors.video.AddListVideo;
import ralretia.tech.cropvideo2.business.interactors.video.AddVideo;
import ralretia.tech.cropvideo2.business.interactors.video.DuplicationVideo;
import ralretia.tech.cropvideo2.business.interactors.video.GetVideoById;
import ralretia.tech.cropvideo2.business.interactors.video.GetVideoByIdProject;
import ralretia.tech.cropvideo2.business.interactors.video.RemoveVideo;
import ralretia.tech.cropvideo2.business.interactors.video.SetListCutVideo;
import ralretia.tech.cropvideo2.business.interactors.video.UpdateListCutVideo;
import ralretia.tech.cropvideo2.business.interactors.video.UpdateVideo;

public final class ActionVideoViewModel_AssistedFactory implements ViewModelAssistedFactory<ActionVideoViewModel> {
  /**
   * Providers are stored rather than values, so each create call asks for the use cases afresh;
   * whether it gets the same objects each time depends on how those types are bound.
   */
  private final Provider<AddVideo> addVideo;

  private final Provider<AddListVideo> addListVideo;

  private final Provider<SetListCutVideo> setListCutVideo;

  private final Provider<UpdateListCutVideo> updateListCutVideo;

  private final Provider<DuplicationVideo> duplicationVideo;

  private final Provider<GetVideoById> getVideoById;

  private final Provider<GetVideoByIdProject> getVideoByIdProject;

  private final Provider<RemoveVideo> removeVideo;

  private final Provider<UpdateVideo> updateVideo;

  /**
   * The injector supplies all nine providers;
   * ActionVideoViewModel_AssistedFactory_Factory.newInstance calls this constructor with them in
   * this same order.
   */
  @Inject
  ActionVideoViewModel_AssistedFactory(Provider<AddVideo> addVideo, Provider<AddListVideo> addListVideo,
      Provider<SetListCutVideo> setListCutVideo, Provider<UpdateListCutVideo> updateListCutVideo,
      Provider<DuplicationVideo> duplicationVideo, Provider<GetVideoById> getVideoById,
      Provider<GetVideoByIdProject> getVideoByIdProject, Provider<RemoveVideo> removeVideo,
      Provider<UpdateVideo> updateVideo) {
    this.addVideo = addVideo;
    this.addListVideo = addListVideo;
    this.setListCutVideo = setListCutVideo;
    this.updateListCutVideo = updateListCutVideo;
    this.duplicationVideo = duplicationVideo;
    this.getVideoById = getVideoById;
    this.getVideoByIdProject = getVideoByIdProject;
    this.removeVideo = removeVideo;
    this.updateVideo = updateVideo;
  }

  @Override
  public ActionVideoViewModel create(SavedStateHandle arg0) {
    // The handle goes first and the nine use cases follow in ActionVideoViewModel's constructor
    // order; if any provider throws, the exception reaches the caller of create and no view model
    // is returned.
    return new ActionVideoViewModel(arg0, addVideo.get(), addListVideo.get(), setListCutVideo.get(), updateListCutVideo.get(), duplicationVideo.get(), getVideoById.get(), getVideoByIdProject.get(), removeVideo.get(), updateVideo.get());
  }
}
