package ralretia.tech.cropvideo2.util.Jni;

import android.media.MediaExtractor;
import android.media.MediaFormat;

public class TrackUtils {

    private TrackUtils() {
    }

    /**
     * Index of the first video track, or -1 if there is none.
     */
    public static int selectVideoTrack(MediaExtractor extractor) {
        return selectTrack(extractor, "video/");
    }

    /**
     * Index of the first audio track, or -1 if there is none.
     */
    public static int selectAudioTrack(MediaExtractor extractor) {
        return selectTrack(extractor, "audio/");
    }

    private static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }
}
