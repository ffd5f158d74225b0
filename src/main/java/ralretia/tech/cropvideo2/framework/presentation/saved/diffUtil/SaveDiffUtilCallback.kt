/*
 * Tells ListAdapter how to diff saved projects: rows with the same idProject are the same item,
 * and full ProjectFull equality decides whether a row is rebound.
 */
package ralretia.tech.cropvideo2.framework.presentation.saved.diffUtil

import androidx.recyclerview.widget.DiffUtil
import ralretia.tech.cropvideo2.business.domain.ProjectFull

class SaveDiffUtilCallback : DiffUtil.ItemCallback<ProjectFull>() {
    override fun areItemsTheSame(oldItem: ProjectFull, newItem: ProjectFull): Boolean {
        return oldItem.project.idProject == newItem.project.idProject
    }

    override fun areContentsTheSame(oldItem: ProjectFull, newItem: ProjectFull): Boolean {
        return oldItem == newItem
    }
}
