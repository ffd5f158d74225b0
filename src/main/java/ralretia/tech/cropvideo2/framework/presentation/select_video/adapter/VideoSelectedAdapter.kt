/*
 * Shows the selected videos as numbered rows, each with a thumbnail, a duration and a remove
 * button. The adapter inflates one row layout. On each bind it hands the holder the row's
 * VideoGallery from currentList, the shared Glide manager and the click callback. The remove
 * button only reports the video through the callback and changes no list here.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import kotlinx.android.synthetic.main.item_video_selected.view.*
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.VideoGallery
import ralretia.tech.cropvideo2.framework.presentation.select_video.diffutil.VideoDiffUtilCallback

class VideoSelectedAdapter constructor(
    private val glide: RequestManager,
    private val clickListener: (VideoGallery) -> Unit,
) :
    ListAdapter<VideoGallery, RecyclerView.ViewHolder>(VideoDiffUtilCallback()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ImageViewHolder(
            inflater.inflate(R.layout.item_video_selected, parent, false),

            )
    }

    /**
     * The cast holds because onCreateViewHolder only creates ImageViewHolder rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageViewHolder).bind(position, currentList[position], glide, clickListener)

    }

    class ImageViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(
            position: Int,
            video: VideoGallery,
            glide: RequestManager,
            clickListener: (VideoGallery) -> Unit
        ) {
            // Numbering is one-based, so position 0 shows 1.
            itemView.tvCurrentItem.text = (position + 1).toString()
            itemView.tvDuration.text = video.duration.convertIntToTime()
            glide.load(video.path).into(itemView.imgThumbb)
            // The listener is set again on each bind, so a recycled row reports its current video.
            itemView.btnRemove.setOnClickListener {
                clickListener(video)
            }
        }

        // Formats milliseconds as mm:ss; whole hours are not shown.
        private fun Long.convertIntToTime(): String {
            val timerMS = this
            val totalSecond: Long = timerMS / 1000
            val hour: Long = (totalSecond / 3600)
            // For 3,725,000 ms: 3725 seconds, hour 1, minute (3725 - 3600) / 60 = 2, second 5,
            // giving "02:05".
            val minute: Long = (totalSecond - hour * 3600) / 60
            val second: Long = totalSecond - hour * 3600 - minute * 60
            return String.format("%02d:%02d", minute, second)
        }
    }



}
