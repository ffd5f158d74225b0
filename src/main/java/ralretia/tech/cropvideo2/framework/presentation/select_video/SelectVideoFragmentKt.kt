/*
 * Holds only a tag constant that is visible solely within this file.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video

private const val TAG ="SelectVideoFragment"
