/*
 * Tells a RecyclerView DiffUtil pass that two Filter rows are the same item when idFilter matches,
 * and unchanged when Filter's equals holds.
 */
package ralretia.tech.cropvideo2.framework.presentation.filter.diffUtil

import androidx.recyclerview.widget.DiffUtil
import ralretia.tech.cropvideo2.business.domain.Filter

class FilterDiffUtilCallback : DiffUtil.ItemCallback<Filter>() {
    override fun areItemsTheSame(oldItem: Filter, newItem: Filter): Boolean {
        return oldItem.idFilter == newItem.idFilter
    }

    override fun areContentsTheSame(oldItem: Filter, newItem: Filter): Boolean{
        return oldItem == newItem
    }
}
