/*
 * Reads track metadata from a media file with MediaExtractor. getDuration uses the video track and
 * falls back to the audio track, while getChannelCount uses only the audio track. Each method
 * releases the extractor before returning, and returns 0 when no usable track is found or any
 * exception is thrown.
 */
package ralretia.tech.cropvideo2.util.Jni;

import android.media.MediaExtractor;
import android.media.MediaFormat;

public class VideoUitls {

    private VideoUitls() {

    }

    /**
     * 获取时长
     *
     * @param path 视频文件路径
     * @return 时长
     */
    public static long getDuration(String path) {
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();//创建视频流提取器对象
            extractor.setDataSource(path);
            int trackIndex = TrackUtils.selectVideoTrack(extractor);
            // -1 means no video track, so an audio-only file still reports the duration of its
            // audio track.
            if (trackIndex == -1) {
                trackIndex = TrackUtils.selectAudioTrack(extractor);
                if (trackIndex == -1) {
                    extractor.release();
                    return 0;
                }
            }
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            // Stays 0 when the format has no duration key; a KEY_DURATION value is in
            // microseconds.
            long duration = 0;
            if (format.containsKey(MediaFormat.KEY_DURATION)) {
                duration = format.getLong(MediaFormat.KEY_DURATION);
            }
            extractor.release();
            return duration;
        } catch (Exception e) {
            // extractor is null only when the MediaExtractor constructor itself threw; a failure
            // in setDataSource still releases it.
            if (extractor != null) {
                extractor.release();
            }
            return 0;
        }
    }

    /**
     * 获取声道数量
     *
     * @param path 视频文件路径
     * @return 声道数量
     */
    public static int getChannelCount(String path) {
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();//创建视频流提取器对象
            extractor.setDataSource(path);
            int trackIndex = TrackUtils.selectAudioTrack(extractor);
            if (trackIndex == -1) {
                extractor.release();
                return 0;
            }
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            // Defaults to one channel when the audio format omits the count, unlike the 0 returned
            // when there is no audio track.
            int channelCount = 1;
            if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }
            extractor.release();
            return channelCount;
        } catch (Exception e) {
            if (extractor != null) {
                extractor.release();
            }
            return 0;
        }
    }
}
