/*
 * Creates MergeViewModel instances on request, drawing their Mp4TranscoderMer from an injected
 * provider.
 */
package ralretia.tech.cropvideo2.framework.presentation.merge;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.interactors.mp4.Mp4TranscoderMer;

public final class MergeViewModel_AssistedFactory implements ViewModelAssistedFactory<MergeViewModel> {
  private final Provider<Mp4TranscoderMer> mp4TranscoderMer;

  @Inject
  MergeViewModel_AssistedFactory(Provider<Mp4TranscoderMer> mp4TranscoderMer) {
    this.mp4TranscoderMer = mp4TranscoderMer;
  }

  @Override
  public MergeViewModel create(SavedStateHandle arg0) {
    // Resolves the provider on every create call; the SavedStateHandle argument is not used.
    return new MergeViewModel(mp4TranscoderMer.get());
  }
}
