/*
 * Shows a list of folders as rows with a title and a radio-style icon, checked only on the row
 * whose bind position equals selectPosition. A tap on a row passes the row's current index and its
 * folder to clickListener. The adapter never changes selectPosition itself, so the caller sets it
 * and rebinds the old and new rows to move the check mark.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import kotlinx.android.synthetic.main.item_folder.view.*

import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Folder
import ralretia.tech.cropvideo2.framework.presentation.select_video.diffutil.FolderDiffUtilCallback

class FolderAdapter(
    private val glide: RequestManager,
    val clickListener: (Int, Folder) -> Unit,
) : ListAdapter<Folder, RecyclerView.ViewHolder>(
    FolderDiffUtilCallback()
) {

    /**
     * Starts at 0, so the first row shows as checked before any tap. Changing it redraws nothing
     * until rows are rebound.
     */
    var selectPosition = 0

    inner class ItemFolder(view: View) : RecyclerView.ViewHolder(view) {
        fun binDataFolder(position: Int, folderObj: Folder) {
            // Compares against the position given at bind time, so a row keeps its icon until it
            // is bound again.
            if (selectPosition == position) {
                glide.load(R.drawable.ic_radio_module_dialog).into(itemView.icCheck)
            } else {
                glide.load(R.drawable.ic_uncheck).into(itemView.icCheck)
            }
            itemView.tvTitleFolder.text = folderObj.name

            // Reports the row's current index at click time together with the folder. The adapter
            // itself never updates selectPosition.
            itemView.setOnClickListener {
                val currentPosition = adapterPosition
                // adapterPosition is NO_POSITION (-1) while the row is being removed or re-laid
                // out, and getItem(-1) would throw, so such taps are dropped.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    clickListener(currentPosition, getItem(currentPosition))
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemFolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_folder, parent, false)
        )

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val folderView = holder as ItemFolder
        folderView.binDataFolder(position, getItem(position))
    }
}
