/*
 * Lets DiffUtil treat categories with equal ids as the same row, rebinding it only when equals
 * reports a change.
 */
package ralretia.tech.cropvideo2.framework.presentation.filter.diffUtil

import androidx.recyclerview.widget.DiffUtil
import ralretia.tech.cropvideo2.business.domain.FilterCategory

class FilterCategoryDiffUtilCallback : DiffUtil.ItemCallback<FilterCategory>() {
    override fun areItemsTheSame(oldItem: FilterCategory, newItem: FilterCategory): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: FilterCategory, newItem: FilterCategory): Boolean {
        return oldItem == newItem
    }
}
