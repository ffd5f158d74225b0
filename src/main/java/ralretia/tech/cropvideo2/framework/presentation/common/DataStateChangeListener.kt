/*
 * Declares a listener interface with no members, so implementers need no methods.
 */
package ralretia.tech.cropvideo2.framework.presentation.common

interface DataStateChangeListener {
}
