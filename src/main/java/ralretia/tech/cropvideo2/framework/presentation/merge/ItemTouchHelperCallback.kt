/*
 * Sets up ItemTouchHelper for the merge thumbnails. Every thumb except the add tile may be dragged
 * in any direction. Each hover over a valid target passes the from and to positions to the
 * listener, and the start of a drag is announced with onSelected. Swipe is off, so onSwiped stays
 * empty.
 */
package ralretia.tech.cropvideo2.framework.presentation.merge

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ralretia.tech.cropvideo2.business.domain.Thumb

/**
 * Long-press drag of the merge thumbnails. The trailing add tile (a Thumb with an empty path) can
 * neither be dragged nor dropped on. The listener reorders the list itself.
 */
class ItemTouchHelperCallback(
    private val thumbList: MutableList<Thumb>,
    private val listener: ItemTouchListenner
) : ItemTouchHelper.Callback() {

    /**
     * Matches only the last position with an empty file path; an empty path anywhere else stays
     * draggable.
     */
    private fun isAddTile(position: Int) =
        position == thumbList.size - 1 && thumbList[position].file.path.isEmpty()

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Zero flags mean no drag can start from the add tile.
        if (isAddTile(viewHolder.adapterPosition)) return 0
        return makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0
        )
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = !isAddTile(target.adapterPosition)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true tells ItemTouchHelper the move took place; one long drag can call this
        // several times.
        listener.onMove(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Only the start of a drag reaches the listener; the return to idle on release does not.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) listener.onSelected()
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
