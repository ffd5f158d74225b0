package ralretia.tech.cropvideo2.framework.presentation.select_video.diffutil

import androidx.recyclerview.widget.DiffUtil
import ralretia.tech.cropvideo2.business.domain.Folder

/**
 * Folders are the same item when their bucket id is the same.
 */
class FolderDiffUtilCallback : DiffUtil.ItemCallback<Folder>() {
    override fun areItemsTheSame(oldItem: Folder, newItem: Folder): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Folder, newItem: Folder): Boolean =
        oldItem == newItem
}
