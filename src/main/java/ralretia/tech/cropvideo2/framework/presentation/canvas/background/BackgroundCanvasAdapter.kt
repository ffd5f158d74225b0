/*
 * Shows a row of canvas ratio choices, each with an icon and a name, and marks the one whose id
 * equals positionSelect. The adapter inflates a row and bind draws it in one of two looks:
 * selected, with a blurred icon, edit label and highlight, or plain. A click on the selected item
 * reports "NEXT", while a click on another item makes it selected and reports "UPDATE". Clicks do
 * not rebind rows here, so the look changes only when rows are bound again, either fully or
 * through the InfoMessageChanged payload.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.background

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import jp.wasabeef.blurry.Blurry

import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CanvasRatio
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CanvasRatioDiffUtilCallback
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView

class BackgroundCanvasAdapter(
    private val glide: RequestManager,
    private val clickListener: (item: CanvasRatio, type: String) -> Unit
) :
    ListAdapter<CanvasRatio, RecyclerView.ViewHolder>(CanvasRatioDiffUtilCallback()) {

    /**
     * Holds an item id, not an adapter position, and bind compares it with CanvasRatio.id, so it
     * starts with whichever item has id 1 selected.
     */
    var positionSelect = 1

    inner class ViewHolderCrop(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            item: CanvasRatio,
            glide: RequestManager,
            clickListener: (item: CanvasRatio, type: String) -> Unit
        ) {
            // Sets the icon before the blur branch, so Blurry captures this item's image and not
            // one left from a recycled row.
            itemView.findViewById<ImageView>(R.id.ivItem).setImageResource(item.url)

            itemView.findViewById<TextView>(R.id.tvItem).apply {
                text = item.name
                if (positionSelect == item.id) {
                    // Blurs the icon asynchronously and writes the result back into the same
                    // ImageView, tinted white with radius 25.
                    Blurry.with(itemView.context)
                        .radius(25)
                        .sampling(1)
                        .color(Color.WHITE)
                        .async()
                        .capture(itemView.findViewById<ImageView>(R.id.ivItem))
                        .into(itemView.findViewById<ImageView>(R.id.ivItem))
                    itemView.findViewById<ImageView>(R.id.ivItemEdit).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvItemEdit).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvItem).visibility = View.INVISIBLE

                    itemView.findViewById<ConstraintLayout>(R.id.clItemBackground)
                        .setBackgroundResource(R.drawable.bg_select_time_done)
                } else {
                    // Sets the plain icon again so that a recycled row that last showed a blurred
                    // icon shows this item's image.
                    itemView.findViewById<ImageView>(R.id.ivItem).setImageResource(item.url)
                    itemView.findViewById<ImageView>(R.id.ivItemEdit).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvItemEdit).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvItem).visibility = View.VISIBLE
                    // Resource 0 clears the selection background left by a previously selected
                    // item on this recycled view.
                    itemView.findViewById<ConstraintLayout>(R.id.clItemBackground)
                        .setBackgroundResource(0)

                }
            }



            // Clicks are debounced for 500 ms; positionSelect is read when the click happens, so a
            // second click on a newly selected item reports "NEXT".
            itemView.setPreventDoubleClickScaleView(500L) {
                if (positionSelect == item.id) {
                    clickListener(item, "NEXT")
                } else {
                    positionSelect = item.id
                    clickListener(item, "UPDATE")
                }

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_background_canvas, parent, false)
        return ViewHolderCrop(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderCrop = holder as ViewHolderCrop
        holderCrop.bind(
            currentList[position],
            glide,
            clickListener
        )
    }

    /**
     * Empty payloads go to super, which does a full two-argument bind; a non-empty list rebinds
     * only when it contains an InfoMessageChanged, and other payloads are ignored.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (payloads.any { it is InfoMessageChanged }) {
                val holderCrop = holder as ViewHolderCrop
                holderCrop.bind(
                    currentList[position],
                    glide,
                    clickListener
                )
            }
        }
    }

    /**
     * Marker payload type whose presence in the payload list triggers a rebind.
     */
    class InfoMessageChanged

}
