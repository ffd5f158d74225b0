/*
 * Loads the native colorutils library and exposes its RGB-to-YUV conversion.
 */
package ralretia.tech.cropvideo2.util.Jni;

public class ColorUtils {

    static {
        System.loadLibrary("colorutils");
    }

    public static native byte[] rgb2yuvfloat(byte[] data, int width, int height, int type);

}
