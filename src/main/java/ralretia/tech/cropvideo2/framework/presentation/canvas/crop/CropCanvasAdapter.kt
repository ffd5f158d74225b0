/*
 * Lists CanvasRatio options in a RecyclerView, showing each row's icon and name and highlighting
 * the row whose id equals positionSelect. Clicking a row stores that item's id in positionSelect
 * and then calls clickListener with the item. Other rows change their highlight only when they are
 * rebound, for example by a notify call that carries an InfoMessageChanged payload.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.crop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView

class CropCanvasAdapter(
    private val glide: RequestManager,
    private val clickListener: (CanvasRatio) -> Unit,

    ) : ListAdapter<CanvasRatio, RecyclerView.ViewHolder>(CanvasRatioDiffUtilCallback()) {
    /**
     * A marker payload: a partial bind that carries it re-runs the full bind of that row.
     */
    class InfoMessageChanged

    /**
     * Holds a CanvasRatio id, not an adapter position, so the item with id 0 is highlighted at
     * start.
     */
    var positionSelect = 0


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolderCrop(
             LayoutInflater.from(parent.context).inflate(
                R.layout.item_crop_canvas,
                parent,
                false
            )
        )

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderCrop).bind(
            getItem(position) ,glide,clickListener
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the super call falls through to the two-argument onBindViewHolder for
        // a full bind. Payloads that do not include InfoMessageChanged leave the row unchanged.
        if (payloads.isEmpty()) {
            return super.onBindViewHolder(holder, position, payloads)
        } else {
            if (payloads.any { it is InfoMessageChanged }) {
                (holder as ViewHolderCrop).bind(getItem(position),glide,clickListener)
            }
        }
    }
    /**
     * Inner so that bind can read and write the adapter's positionSelect.
     */
    inner class ViewHolderCrop(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            item: CanvasRatio,
            glide: RequestManager,
            clickListener: (CanvasRatio) -> Unit,
        ){
            itemView.findViewById<ImageView>(R.id.ivItem).setImageResource(item.url)
            val tv = itemView.findViewById<TextView>(R.id.tvItem)
            tv.text = item.name
            if (positionSelect == item.id) {
                itemView.findViewById<ConstraintLayout>(R.id.clItemCrop)
                    .setBackgroundResource(R.drawable.bg_select_time_done)
            } else {
                // Resource 0 clears the highlight background.
                itemView.findViewById<ConstraintLayout>(R.id.clItemCrop)
                    .setBackgroundResource(0)
            }
            //bắt sự kiện click từng item theo postion
            itemView.setPreventDoubleClickScaleView(500L) {
                // The selection is stored before the listener runs, so the listener already sees
                // the new positionSelect.
                positionSelect = item.id
                clickListener(item)

            }

        }
    }
}
