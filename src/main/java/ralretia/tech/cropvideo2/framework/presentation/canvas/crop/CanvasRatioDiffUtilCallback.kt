package ralretia.tech.cropvideo2.framework.presentation.canvas.crop

import androidx.recyclerview.widget.DiffUtil

/**
 * Items are matched by id. Full equality then decides whether a matched item is rebound.
 */
class CanvasRatioDiffUtilCallback : DiffUtil.ItemCallback<CanvasRatio>() {
    override fun areItemsTheSame(
        oldItem: CanvasRatio,
        newItem: CanvasRatio,
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: CanvasRatio,
        newItem: CanvasRatio,
    ): Boolean {
        return oldItem == newItem
    }

}
