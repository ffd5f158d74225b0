/*
 * Declares the callbacks for moving a list item and for selecting one.
 */
package ralretia.tech.cropvideo2.framework.presentation.merge

interface ItemTouchListenner {
    fun onMove(oldPosition: Int, newPosition: Int)
    fun onSelected()
}
