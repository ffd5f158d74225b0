package ralretia.tech.cropvideo2.framework.presentation.select_video

/**
 * Private to this file, so it does not clash with the TAG in ChooseVideoFragmentEx.kt.
 */
private const val TAG = "SelectVideoFragment"
