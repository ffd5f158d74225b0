/*
 * Shows a row of video thumbnails, one for each timestamp in milliseconds given to submitList.
 * AsyncListDiffer holds the list. Each bind cancels the holder's previous load job and starts a
 * new one on the IO dispatcher. That job grabs a frame with MediaMetadataRetriever, shrinks it
 * through glide and sets it into ivThumb on the main thread. Taps report the adapter position and
 * timestamp to the optional Interaction.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.util.getBitmap

class VideoTimelineAdapter(
    private val filePath: String,
    private val glide: RequestManager,
    private val interaction: Interaction? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returning false from both checks makes the differ treat every item as removed and
     * reinserted, so any new list rebinds all rows, even for equal timestamps.
     */
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Long>() {

        override fun areItemsTheSame(oldItem: Long, newItem: Long): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: Long, newItem: Long): Boolean {
            return false
        }
    }

    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TimelineHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_video_time_line, parent, false),
            interaction
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TimelineHolder -> {
                // Cancelling first helps stop a recycled holder's earlier load from writing a
                // stale frame into the reused view.
                holder.loadJob?.cancel()
                holder.loadJob = holder.bind(differ.currentList.get(position))
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun submitList(list: List<Long>) {
        differ.submitList(list)
    }


    inner class TimelineHolder(itemView: View, interaction: Interaction?) :
        RecyclerView.ViewHolder(itemView) {
        private val interaction: Interaction? = interaction
        var loadJob: Job? = null
        fun bind(item: Long): Job {
            itemView.setOnClickListener {
                // adapterPosition is read at click time, so it gives the holder's current
                // position, or NO_POSITION if it has been removed.
                interaction?.onItemSelected(adapterPosition, item)
            }

            // A fresh scope is made for each bind, and the returned Job is the only handle for
            // cancelling it.
            return CoroutineScope(Dispatchers.IO).launch {

                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(filePath)
                    // Time 0 asks the retriever for any representative frame; otherwise ms are converted to us
                    val bitmap = retriever.getFrameAtTime(if(item== 0L) -1 else item * 1000)
                    var bitmapCompress: Bitmap? = null
                    if (bitmap != null) {
                        bitmapCompress = glide.getBitmap(bitmap, 10, 10)
                    }
                    withContext(Dispatchers.Main) {
                        glide.load(bitmapCompress).into(itemView.findViewById<ImageView>(R.id.ivThumb))
                    }
                } catch (e: Exception) {
                    // Rethrowing cancellation keeps a cancelled load cancelled instead of logging
                    // it as a failure.
                    if (e is CancellationException) throw e
                    Log.e("VideoTimelineAdapter", "Failed to load frame at $item ms", e)
                } finally {
                    // Runs on every exit path, including cancellation, so each retriever's native
                    // resources are freed.
                    retriever.release()
                }
            }

        }

    }

    interface Interaction {
        fun onItemSelected(position: Int, item: Long)
    }
}
