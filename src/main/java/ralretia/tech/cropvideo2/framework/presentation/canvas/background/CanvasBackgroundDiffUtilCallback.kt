package ralretia.tech.cropvideo2.framework.presentation.canvas.background

import androidx.recyclerview.widget.DiffUtil

/**
 * Items are matched by id. Full equality then decides whether a matched item is rebound.
 */
class CanvasBackgroundDiffUtilCallback : DiffUtil.ItemCallback<CanvasBackground>() {
    override fun areItemsTheSame(
        oldItem: CanvasBackground,
        newItem: CanvasBackground,
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: CanvasBackground,
        newItem: CanvasBackground,
    ): Boolean {
        return oldItem == newItem
    }

}
