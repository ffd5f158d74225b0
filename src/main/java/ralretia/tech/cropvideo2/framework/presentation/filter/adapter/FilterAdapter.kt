/*
 * Shows filters as items whose thumbnails are made by applying each filter to the adapter's shared
 * bitmap on a background coroutine, then loaded with Glide. A full bind starts that preview, sizes
 * the item and sets its name. A bind carrying an InfoMessageChanged payload only refreshes the
 * selection background and click handler. All holders share positionClick and oldPositionClick.
 * Set bitmap before binding, or the previews are skipped.
 */
package ralretia.tech.cropvideo2.framework.presentation.filter.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Filter
import ralretia.tech.cropvideo2.framework.presentation.filter.diffUtil.FilterDiffUtilCallback
import ralretia.tech.cropvideo2.util.DeviceDimensionsHelper
import ralretia.tech.cropvideo2.util.FilterUtils
import ralretia.tech.cropvideo2.util.setPreventDoubleClickAdapter

class FilterAdapter constructor(
    val glide: RequestManager,
    private val clickListener: (filter: Filter, oldPosition: Int, newPosition: Int) -> Unit
) : ListAdapter<Filter, RecyclerView.ViewHolder>(FilterDiffUtilCallback()) {

    /**
     * Selected index; the item at this position gets the rounded background. It starts at 0, so
     * the first item appears selected before any click.
     */
    var positionClick = 0
    /**
     * Position selected before the latest click, passed to the listener as oldPosition.
     */
    var oldPositionClick = 0
    /**
     * Source image for every preview; while it is null, full binds start no job and leave the
     * thumbnail as it was.
     */
    var bitmap: Bitmap? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_filter, parent, false)
        return ItemFolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemFolder).binDataFolder(position, getItem(position), true)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the superclass falls back to the two-argument bind, which does a full
        // rebind including a new preview.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Payloads of any other type are ignored, so the view is left unchanged.
            payloads.find { it is InfoMessageChanged }?.let {
                (holder as ItemFolder).binDataFolder(position, getItem(position), false)
            }
        }
    }

    inner class ItemFolder(view: View) : RecyclerView.ViewHolder(view) {
        private var filterJob: Job? = null

        fun binDataFolder(position: Int, filter: Filter, isCreate: Boolean) {
            if (isCreate) {
                // A recycled holder may still be filtering for an earlier item; cancelling it
                // keeps a stale result from reaching the reused view.
                filterJob?.cancel()
                if (bitmap != null) {
                    filterJob = CoroutineScope(Dispatchers.Default).launch {
                        val bitmapFilter = FilterUtils.filterBitmap(itemView.context, bitmap!!, filter)
                        // Glide loading and view access go back to the main thread.
                        withContext(Dispatchers.Main) {
                            glide.load(bitmapFilter)
                                .into(itemView.findViewById<ImageView>(R.id.imgThumbFilter))
                        }
                    }
                }
                val lp = itemView.layoutParams
                // Width is a share of the display width. On a 1080-pixel screen, 1080 / 5.5 ≈
                // 196.36, which is truncated to 196 pixels.
                val tmpWidth = DeviceDimensionsHelper.getDisplayWidth(itemView.context) / 5.5f
                lp.width = tmpWidth.toInt()
                itemView.findViewById<TextView>(R.id.tvFilterName).text = filter.name
            }
            if (positionClick == position) {
                itemView.findViewById<RelativeLayout>(R.id.itemFilter)
                    .setBackgroundResource(R.drawable.bg_radius_8dp)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.itemFilter)
                    .setBackgroundResource(0)
            }
            // The click handler is set again on every bind, including partial ones, so it captures
            // the current position.
            itemView.setPreventDoubleClickAdapter(100L, {
                // The new position is stored before the call and the old one after it. With 2
                // selected, a click on 5 calls the listener with (2, 5), then sets
                // oldPositionClick to 5.
                positionClick = position
                clickListener.invoke(filter, oldPositionClick, positionClick)
                oldPositionClick = position
            })
        }
    }

    /**
     * Marker payload; any instance of it in the payloads list triggers a partial rebind.
     */
    class InfoMessageChanged
}
