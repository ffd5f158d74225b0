package ralretia.tech.cropvideo2;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.ralretia.cutvideo.trimvideo.cropvideo.videoeditor";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 36;

  public static final String VERSION_NAME = "2.0.5";
}
