/*
 * A Dagger Factory for ActionVideoViewModel_AssistedFactory that holds the nine video use case
 * providers. The static create method wraps them in a new instance. Each get call forwards the
 * providers, still unresolved, to the static newInstance, which constructs a new assisted factory.
 * Nothing here calls get on a provider, so no use case is built until the assisted factory's
 * create runs.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action;

import dagger.internal.Factory;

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

/**
 * Adds no caching: each get returns a new ActionVideoViewModel_AssistedFactory, so any reuse must
 * be arranged by the caller.
 */
public final class ActionVideoViewModel_AssistedFactory_Factory implements Factory<ActionVideoViewModel_AssistedFactory> {
  private final Provider<AddVideo> addVideoProvider;

  private final Provider<AddListVideo> addListVideoProvider;

  private final Provider<SetListCutVideo> setListCutVideoProvider;

  private final Provider<UpdateListCutVideo> updateListCutVideoProvider;

  private final Provider<DuplicationVideo> duplicationVideoProvider;

  private final Provider<GetVideoById> getVideoByIdProvider;

  private final Provider<GetVideoByIdProject> getVideoByIdProjectProvider;

  private final Provider<RemoveVideo> removeVideoProvider;

  private final Provider<UpdateVideo> updateVideoProvider;

  /**
   * Only stores the providers; a null one is kept as is and fails with a NullPointerException only
   * when the assisted factory later calls get on it.
   */
  public ActionVideoViewModel_AssistedFactory_Factory(Provider<AddVideo> addVideoProvider,
      Provider<AddListVideo> addListVideoProvider,
      Provider<SetListCutVideo> setListCutVideoProvider,
      Provider<UpdateListCutVideo> updateListCutVideoProvider,
      Provider<DuplicationVideo> duplicationVideoProvider,
      Provider<GetVideoById> getVideoByIdProvider,
      Provider<GetVideoByIdProject> getVideoByIdProjectProvider,
      Provider<RemoveVideo> removeVideoProvider, Provider<UpdateVideo> updateVideoProvider) {
    this.addVideoProvider = addVideoProvider;
    this.addListVideoProvider = addListVideoProvider;
    this.setListCutVideoProvider = setListCutVideoProvider;
    this.updateListCutVideoProvider = updateListCutVideoProvider;
    this.duplicationVideoProvider = duplicationVideoProvider;
    this.getVideoByIdProvider = getVideoByIdProvider;
    this.getVideoByIdProjectProvider = getVideoByIdProjectProvider;
    this.removeVideoProvider = removeVideoProvider;
    this.updateVideoProvider = updateVideoProvider;
  }

  @Override
  public ActionVideoViewModel_AssistedFactory get() {
    // The argument list must follow newInstance's parameter order; because each parameter has a
    // distinct Provider type, a swapped argument fails to compile rather than misrouting a use
    // case.
    return newInstance(addVideoProvider, addListVideoProvider, setListCutVideoProvider, updateListCutVideoProvider, duplicationVideoProvider, getVideoByIdProvider, getVideoByIdProjectProvider, removeVideoProvider, updateVideoProvider);
  }

  /**
   * Has the same effect as calling the public constructor directly: the providers are wrapped
   * without resolving any of them.
   */
  public static ActionVideoViewModel_AssistedFactory_Factory create(
      Provider<AddVideo> addVideoProvider, Provider<AddListVideo> addListVideoProvider,
      Provider<SetListCutVideo> setListCutVideoProvider,
      Provider<UpdateListCutVideo> updateListCutVideoProvider,
      Provider<DuplicationVideo> duplicationVideoProvider,
      Provider<GetVideoById> getVideoByIdProvider,
      Provider<GetVideoByIdProject> getVideoByIdProjectProvider,
      Provider<RemoveVideo> removeVideoProvider, Provider<UpdateVideo> updateVideoProvider) {
    return new ActionVideoViewModel_AssistedFactory_Factory(addVideoProvider, addListVideoProvider, setListCutVideoProvider, updateListCutVideoProvider, duplicationVideoProvider, getVideoByIdProvider, getVideoByIdProjectProvider, removeVideoProvider, updateVideoProvider);
  }

  public static ActionVideoViewModel_AssistedFactory newInstance(Provider<AddVideo> addVideo,
      Provider<AddListVideo> addListVideo, Provider<SetListCutVideo> setListCutVideo,
      Provider<UpdateListCutVideo> updateListCutVideo,
      Provider<DuplicationVideo> duplicationVideo, Provider<GetVideoById> getVideoById,
      Provider<GetVideoByIdProject> getVideoByIdProject, Provider<RemoveVideo> removeVideo,
      Provider<UpdateVideo> updateVideo) {
    return new ActionVideoViewModel_AssistedFactory(addVideo, addListVideo, setListCutVideo, updateListCutVideo, duplicationVideo, getVideoById, getVideoByIdProject, removeVideo, updateVideo);
  }
}
