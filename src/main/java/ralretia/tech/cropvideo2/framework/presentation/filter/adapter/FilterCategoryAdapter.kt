/*
 * Lists filter categories. The selected one shows white text and a visible line, and the others
 * show secondary-coloured text with the line gone. Selection lives in the adapter-wide
 * positionClick and oldPositionClick. Only the plain bind is overridden, so every rebind reapplies
 * style, title and click handler.
 */
package ralretia.tech.cropvideo2.framework.presentation.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.FilterCategory
import ralretia.tech.cropvideo2.framework.presentation.filter.diffUtil.FilterCategoryDiffUtilCallback
import ralretia.tech.cropvideo2.util.setPreventDoubleClickAdapter

class FilterCategoryAdapter constructor(
    private val clickListener: (filter: FilterCategory, oldPosition: Int, newPosition: Int) -> Unit
) : ListAdapter<FilterCategory, RecyclerView.ViewHolder>(FilterCategoryDiffUtilCallback()) {

    /**
     * Starts at 0, so the first category shows as selected before any click.
     */
    var positionClick = 0
    var oldPositionClick = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_filter_category, parent, false)
        return ItemFolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemFolder).binDataFolder(position, getItem(position))
    }

    inner class ItemFolder(view: View) : RecyclerView.ViewHolder(view) {
        fun binDataFolder(position: Int, filter: FilterCategory) {
            // Both branches set colour and visibility because holders are recycled and would
            // otherwise keep a previous item's style.
            if (positionClick == position) {
                itemView.findViewById<TextView>(R.id.tvTitleFilterCategory)
                    .setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.white)
                    )
                itemView.findViewById<View>(R.id.lineFilterCategory).visibility = View.VISIBLE

            } else {
                itemView.findViewById<TextView>(R.id.tvTitleFilterCategory)
                    .setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.text_secondary)
                    )
                itemView.findViewById<View>(R.id.lineFilterCategory).visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.tvTitleFilterCategory).text = filter.name
            // Called without an interval, unlike FilterAdapter, which passes 100 ms.
            itemView.setPreventDoubleClickAdapter {
                // The listener receives the previous and new positions. For example, it gets (0,
                // 3) when 3 is clicked while 0 is selected, and then 3 becomes the old position.
                positionClick = position
                clickListener.invoke(filter, oldPositionClick, positionClick)
                oldPositionClick = position
            }
        }
    }
}
