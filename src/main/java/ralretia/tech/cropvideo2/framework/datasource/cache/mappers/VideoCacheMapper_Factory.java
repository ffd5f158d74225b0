/*
 * Builds VideoCacheMapper objects for Dagger from two dependencies, a VideoDataCacheMapper and a
 * CropCacheMapper, each pulled from its own Provider when get() runs.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoCacheMapper_Factory implements Factory<VideoCacheMapper> {
  private final Provider<VideoDataCacheMapper> videoDataCacheMapperProvider;

  private final Provider<CropCacheMapper> cropCacheMapperProvider;

  public VideoCacheMapper_Factory(Provider<VideoDataCacheMapper> videoDataCacheMapperProvider,
      Provider<CropCacheMapper> cropCacheMapperProvider) {
    this.videoDataCacheMapperProvider = videoDataCacheMapperProvider;
    this.cropCacheMapperProvider = cropCacheMapperProvider;
  }

  @Override
  public VideoCacheMapper get() {
    // Both providers are queried on every call, in the order the constructor takes them: the video
    // data mapper first, then the crop mapper.
    return newInstance(videoDataCacheMapperProvider.get(), cropCacheMapperProvider.get());
  }

  // Each call returns a new factory, not a shared one, since the factory must hold the two
  // providers it is given.
  public static VideoCacheMapper_Factory create(
      Provider<VideoDataCacheMapper> videoDataCacheMapperProvider,
      Provider<CropCacheMapper> cropCacheMapperProvider) {
    return new VideoCacheMapper_Factory(videoDataCacheMapperProvider, cropCacheMapperProvider);
  }

  // Can be called directly when both mappers are already at hand; it passes them straight to the
  // constructor.
  public static VideoCacheMapper newInstance(VideoDataCacheMapper videoDataCacheMapper,
      CropCacheMapper cropCacheMapper) {
    return new VideoCacheMapper(videoDataCacheMapper, cropCacheMapper);
  }
}
