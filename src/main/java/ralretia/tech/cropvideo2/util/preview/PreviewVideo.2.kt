package ralretia.tech.cropvideo2.util.preview

/**
 * Log tag visible only within this file.
 */
private const val TAG = "PreviewVideo"
