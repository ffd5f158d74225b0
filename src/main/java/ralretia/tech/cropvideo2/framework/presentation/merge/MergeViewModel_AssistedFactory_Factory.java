/*
 * Supplies MergeViewModel_AssistedFactory objects to Dagger, holding the Mp4TranscoderMer provider
 * given at creation and building a new assisted factory on every get call.
 */
package ralretia.tech.cropvideo2.framework.presentation.merge;

import dagger.internal.Factory;

import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.interactors.mp4.Mp4TranscoderMer;

public final class MergeViewModel_AssistedFactory_Factory implements Factory<MergeViewModel_AssistedFactory> {
  private final Provider<Mp4TranscoderMer> mp4TranscoderMer;

  public MergeViewModel_AssistedFactory_Factory(Provider<Mp4TranscoderMer> mp4TranscoderMer) {
    this.mp4TranscoderMer = mp4TranscoderMer;
  }

  @Override
  public MergeViewModel_AssistedFactory get() {
    // Passes the provider itself rather than a resolved value, so Mp4TranscoderMer is only
    // resolved later, when a MergeViewModel is actually created.
    return newInstance(mp4TranscoderMer);
  }

  public static MergeViewModel_AssistedFactory_Factory create(
      Provider<Mp4TranscoderMer> mp4TranscoderMer) {
    return new MergeViewModel_AssistedFactory_Factory(mp4TranscoderMer);
  }

  public static MergeViewModel_AssistedFactory newInstance(Provider<Mp4TranscoderMer> mp4TranscoderMer) {
    return new MergeViewModel_AssistedFactory(mp4TranscoderMer);
  }
}
