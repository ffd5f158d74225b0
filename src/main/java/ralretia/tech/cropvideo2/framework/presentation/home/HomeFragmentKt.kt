/*
 * Holds a log tag string visible only within this file.
 */
package ralretia.tech.cropvideo2.framework.presentation.home

private const val TAG = "HomeFragment"
