package ralretia.tech.cropvideo2.util.VideoHandle;

/**
 * One input clip of an editor command.
 */
public class EpVideo {
    private final String videoPath;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
