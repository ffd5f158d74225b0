/*
 * Lets a RecyclerView list differ match video rows by id, and rebind a row when equals reports any
 * difference.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video.diffutil

import androidx.recyclerview.widget.DiffUtil
import ralretia.tech.cropvideo2.business.domain.VideoGallery

/**
 * One MediaStore row is one item, whatever its selection state.
 */
class VideoDiffUtilCallback : DiffUtil.ItemCallback<VideoGallery>() {
    override fun areItemsTheSame(oldItem: VideoGallery, newItem: VideoGallery): Boolean =
        oldItem.id == newItem.id

    /**
     * Only fields that equals compares can trigger a rebind of a matched row.
     */
    override fun areContentsTheSame(oldItem: VideoGallery, newItem: VideoGallery): Boolean =
        oldItem == newItem
}
