/*
 * Shows saved projects in a RecyclerView, one row per ProjectFull. Each row loads a thumbnail from
 * the project path with Glide and shows the name, creation time, type and on-disk size. Row,
 * delete and share taps are sent to the three callbacks with the bound position and item. List
 * changes go through ListAdapter's diffing with SaveDiffUtilCallback.
 */
package ralretia.tech.cropvideo2.framework.presentation.saved.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.item_saved.view.*
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.saved.diffUtil.SaveDiffUtilCallback
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView

class SaveAdapter(
    private val glide: RequestManager,
    val clickListener: (Int, ProjectFull) -> Unit,
    val clickDeleteListener: (Int, ProjectFull) -> Unit,
    val clickShareListener: (Int, ProjectFull) -> Unit
) :
    ListAdapter<ProjectFull, RecyclerView.ViewHolder>(SaveDiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only one view type exists, so every holder is an ItemFolder; attachToRoot is false
        // because RecyclerView attaches the row itself.
        return ItemFolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_saved,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemFolder).binDataFolder(position, getItem(position))
    }

    inner class ItemFolder(view: View) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SimpleDateFormat")
        fun binDataFolder(position: Int, projectFull: ProjectFull) {

            // The pattern gives day/month/year, then a 24-hour time, separated by " - ".
            val simpleDateFormat: SimpleDateFormat =
                SimpleDateFormat("dd/MM/yyyy - HH:mm", Locale.CANADA)

            glide.load(projectFull.project.path).into(itemView.ivThumbSaved)
            itemView.tvNameSaved.text = projectFull.project.name
            itemView.tvTimeSaved.text = simpleDateFormat.format(projectFull.project.createdAt)
            // The label reads as the type, then " - ", then the size text from getFolderSizeLabel.
            itemView.tvSizeSaved.text =
                "${projectFull.project.type} - ${getFolderSizeLabel(projectFull.project.path)}"

            // Listeners are set again on every bind, so a recycled row reports the item it was
            // last bound to.
            itemView.setOnClickListener {
                clickListener(position, projectFull)
            }
            itemView.btnDeleteSave.setPreventDoubleClickScaleView {
                clickDeleteListener(position, projectFull)
            }
            itemView.btnShareSave.setPreventDoubleClickScaleView {
                clickShareListener(position, projectFull)
            }
        }
    }

    /**
     * Bytes are divided by 1024 with integer division and shown in Mb at 1024 Kb or more. For
     * example, 5,000,000 bytes gives 4882 Kb, then 4 Mb. A missing path gives "0 Kb".
     */
    fun getFolderSizeLabel(path: String): String {
        val f = File(path)
        var sl = "0 Kb"
        if (f.exists()) {
            // size in Kb
            val dirSize = getFolderSize(f) / 1024
            sl = if (dirSize >= 1024) "${dirSize / 1024} Mb" else "$dirSize Kb"
        }
        return sl
    }

    /**
     * This walks directories recursively and adds up the lengths of the files beneath them; a
     * plain file returns only its own length.
     */
    fun getFolderSize(file: File): Long {
        var size: Long = 0
        if (file.isDirectory) {
            for (fi in file.listFiles()) {
                size += getFolderSize(fi)
            }
        } else {
            size = file.length()
        }
        return size
    }

}
