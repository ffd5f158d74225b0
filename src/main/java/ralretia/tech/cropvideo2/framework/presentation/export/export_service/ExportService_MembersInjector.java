/*
 * Fills the dependency fields of an ExportService after the service object already exists, since
 * the service is not built through an injecting constructor. Nine providers are captured once at
 * construction; injectMembers then resolves each of them and hands the value to a matching static
 * setter that writes the field directly. Those fields must therefore be non-private and visible
 * from this package. The static setters also let a single field be assigned on its own without
 * resolving the other eight providers.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_service;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import ralretia.tech.cropvideo2.business.interactors.mp4.FFmpegMer;
import ralretia.tech.cropvideo2.business.interactors.mp4.Mp4ComposerCut;
import ralretia.tech.cropvideo2.business.interactors.mp4.Mp4ComposerProcessVideo;
import ralretia.tech.cropvideo2.business.interactors.mp4.Mp4TranscoderMer;
import ralretia.tech.cropvideo2.business.interactors.project.GetProjectByIdFull;
import ralretia.tech.cropvideo2.business.interactors.project.UpdateProject;
import ralretia.tech.cropvideo2.util.PrefUtil;

public final class ExportService_MembersInjector implements MembersInjector<ExportService> {
  /**
   * One provider per injected field; nothing is resolved until injectMembers runs, so building
   * this injector has no side effects.
   */
  private final Provider<RequestManager> glideProvider;

  /**
   * A plain String binding; which String arrives depends on the binding's qualifier, not on
   * anything checked here.
   */
  private final Provider<String> appSaveDestProvider;

  private final Provider<PrefUtil> prefUtilProvider;

  private final Provider<GetProjectByIdFull> getProjectByIdFullProvider;

  private final Provider<Mp4ComposerCut> mp4ComposerCutProvider;

  private final Provider<Mp4TranscoderMer> mp4TranscoderMerProvider;

  private final Provider<FFmpegMer> fFmpegMerProvider;

  private final Provider<Mp4ComposerProcessVideo> mp4ComposerProcessVideoProvider;

  private final Provider<UpdateProject> updateProjectProvider;

  public ExportService_MembersInjector(Provider<RequestManager> glideProvider,
      Provider<String> appSaveDestProvider, Provider<PrefUtil> prefUtilProvider,
      Provider<GetProjectByIdFull> getProjectByIdFullProvider,
      Provider<Mp4ComposerCut> mp4ComposerCutProvider,
      Provider<Mp4TranscoderMer> mp4TranscoderMerProvider, Provider<FFmpegMer> fFmpegMerProvider,
      Provider<Mp4ComposerProcessVideo> mp4ComposerProcessVideoProvider,
      Provider<UpdateProject> updateProjectProvider) {
    this.glideProvider = glideProvider;
    this.appSaveDestProvider = appSaveDestProvider;
    this.prefUtilProvider = prefUtilProvider;
    this.getProjectByIdFullProvider = getProjectByIdFullProvider;
    this.mp4ComposerCutProvider = mp4ComposerCutProvider;
    this.mp4TranscoderMerProvider = mp4TranscoderMerProvider;
    this.fFmpegMerProvider = fFmpegMerProvider;
    this.mp4ComposerProcessVideoProvider = mp4ComposerProcessVideoProvider;
    this.updateProjectProvider = updateProjectProvider;
  }

  /**
   * Static entry point Dagger calls; it only forwards the nine providers to the constructor, whose
   * argument order must match the field it feeds.
   */
  public static MembersInjector<ExportService> create(Provider<RequestManager> glideProvider,
      Provider<String> appSaveDestProvider, Provider<PrefUtil> prefUtilProvider,
      Provider<GetProjectByIdFull> getProjectByIdFullProvider,
      Provider<Mp4ComposerCut> mp4ComposerCutProvider,
      Provider<Mp4TranscoderMer> mp4TranscoderMerProvider, Provider<FFmpegMer> fFmpegMerProvider,
      Provider<Mp4ComposerProcessVideo> mp4ComposerProcessVideoProvider,
      Provider<UpdateProject> updateProjectProvider) {
    return new ExportService_MembersInjector(glideProvider, appSaveDestProvider, prefUtilProvider, getProjectByIdFullProvider, mp4ComposerCutProvider, mp4TranscoderMerProvider, fFmpegMerProvider, mp4ComposerProcessVideoProvider, updateProjectProvider);
  }

  @Override
  public void injectMembers(ExportService instance) {
    injectGlide(instance, glideProvider.get());
    injectAppSaveDest(instance, appSaveDestProvider.get());
    injectPrefUtil(instance, prefUtilProvider.get());
    injectGetProjectByIdFull(instance, getProjectByIdFullProvider.get());
    injectMp4ComposerCut(instance, mp4ComposerCutProvider.get());
    injectMp4TranscoderMer(instance, mp4TranscoderMerProvider.get());
    injectFFmpegMer(instance, fFmpegMerProvider.get());
    injectMp4ComposerProcessVideo(instance, mp4ComposerProcessVideoProvider.get());
    injectUpdateProject(instance, updateProjectProvider.get());
  }

  /**
   * Plain field assignment with no validation; the same applies to every setter below.
   */
  public static void injectGlide(ExportService instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectAppSaveDest(ExportService instance, String appSaveDest) {
    instance.appSaveDest = appSaveDest;
  }

  public static void injectPrefUtil(ExportService instance, PrefUtil prefUtil) {
    instance.prefUtil = prefUtil;
  }

  public static void injectGetProjectByIdFull(ExportService instance,
      GetProjectByIdFull getProjectByIdFull) {
    instance.getProjectByIdFull = getProjectByIdFull;
  }

  public static void injectMp4ComposerCut(ExportService instance, Mp4ComposerCut mp4ComposerCut) {
    instance.mp4ComposerCut = mp4ComposerCut;
  }

  public static void injectMp4TranscoderMer(ExportService instance,
      Mp4TranscoderMer mp4TranscoderMer) {
    instance.mp4TranscoderMer = mp4TranscoderMer;
  }

  public static void injectFFmpegMer(ExportService instance, FFmpegMer fFmpegMer) {
    instance.fFmpegMer = fFmpegMer;
  }

  public static void injectMp4ComposerProcessVideo(ExportService instance,
      Mp4ComposerProcessVideo mp4ComposerProcessVideo) {
    instance.mp4ComposerProcessVideo = mp4ComposerProcessVideo;
  }

  public static void injectUpdateProject(ExportService instance, UpdateProject updateProject) {
    instance.updateProject = updateProject;
  }
}
