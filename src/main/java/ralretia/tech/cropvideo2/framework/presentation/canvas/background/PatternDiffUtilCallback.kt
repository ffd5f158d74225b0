/*
 * Tells a ListAdapter how to diff Pattern lists: two items count as the same row when their
 * idPattern values match, and they need no rebind when the two objects are equal.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.background

import androidx.recyclerview.widget.DiffUtil
import ralretia.tech.cropvideo2.business.domain.Pattern

class PatternDiffUtilCallback : DiffUtil.ItemCallback<Pattern>() {
    override fun areItemsTheSame(
        oldItem: Pattern,
        newItem: Pattern,
    ): Boolean {
        return oldItem.idPattern  == newItem.idPattern
    }

    override fun areContentsTheSame(
        oldItem: Pattern,
        newItem: Pattern,
    ): Boolean {
        return oldItem == newItem
    }

}
