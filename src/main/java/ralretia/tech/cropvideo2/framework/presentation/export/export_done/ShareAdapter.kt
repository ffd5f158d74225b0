/*
 * Shows a list of share targets in a RecyclerView, each row with a name and an icon, and reports
 * taps back through the Interaction callback. Lists arrive through submitList, and AsyncListDiffer
 * compares them off the main thread before updating the adapter. isDialog is fixed at construction
 * and decides which of the two row layouts and holders every row uses.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_done

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView

class ShareAdapter constructor(
    private val isDialog: Boolean = false,
    private val interaction: Interaction? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Items are never treated as equal, so every submitted list rebinds all rows.
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ShareData>() {
        override fun areItemsTheSame(
            oldItem: ShareData,
            newItem: ShareData,
        ): Boolean {
            return false
        }

        override fun areContentsTheSame(
            oldItem: ShareData,
            newItem: ShareData,
        ): Boolean {
            return false
        }
    }

    /**
     * The differ owns the current list: getItemCount and onBindViewHolder both read
     * differ.currentList, so items must be added through submitList rather than held elsewhere.
     */
    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // isDialog makes the same choice for all rows, so viewType is not consulted.
        return if (isDialog) {
            ShareDataDialogHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_share_data_dialog, parent, false),
                interaction
            )
        } else {
            ShareDataHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_share_data, parent, false), interaction
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only builds these two holder types, so each bind reaches a branch.
        when (holder) {
            is ShareDataHolder -> {
                holder.bind(differ.currentList[position])
            }
            is ShareDataDialogHolder -> {
                holder.bind(differ.currentList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * The new list may not show at once, since the differ applies it after diffing.
     */
    fun submitList(list: List<ShareData>) {
        differ.submitList(list)
    }

    inner class ShareDataHolder
    constructor(
        itemView: View,
        val interaction: Interaction?,
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ShareData) = with(itemView) {
            // The tap handler reports adapterPosition as it is at tap time, together with the item
            // captured at bind time.
            setPreventDoubleClickScaleView {
                interaction?.onItemSelected(adapterPosition, item)
            }
            val tvShare = findViewById<TextView>(R.id.tvShare)
            tvShare.text = item.name
            val ivShare = findViewById<ImageView>(R.id.ivShare)
            ivShare.setImageResource(item.icon)
        }
    }

    inner class ShareDataDialogHolder
    constructor(
        itemView: View,
        val interaction: Interaction?,
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ShareData) = with(itemView) {
            setPreventDoubleClickScaleView {
                interaction?.onItemSelected(adapterPosition, item)
            }

            // Same binding as ShareDataHolder, but with the dialog layout's view ids.
            val tvShare = findViewById<TextView>(R.id.tvShareDialog)
            tvShare.text = item.name
            val ivShare = findViewById<ImageView>(R.id.ivShareDialog)
            ivShare.setImageResource(item.icon)
        }
    }

    interface Interaction {
        fun onItemSelected(position: Int, item: ShareData)
    }
}
