package ralretia.tech.cropvideo2.framework.presentation.filter

/**
 * Private to this file, so other files may declare their own TAG.
 */
private const val TAG = "FilterFragment"
