/*
 * Shows the merge clips as a RecyclerView of thumbnails, with an add item at the end when the last
 * entry has an empty path. Each thumbnail bind loads one frame of its clip on an IO coroutine. It
 * also draws a stroke on the item at the view model's current position. Tapping a thumbnail
 * changes that position and rebinds every item. onMove reorders the shared thumbList in place by
 * adjacent swaps and keeps the view model's current position on the same clip.
 */
package ralretia.tech.cropvideo2.framework.presentation.merge

import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Thumb
import ralretia.tech.cropvideo2.util.setPreventDoubleClick
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView

/**
 * mergeViewModel holds the selected position shared with the screen. thumbList is reordered in
 * place, so the caller's list sees the new order. onClick runs from the add item, and onClickThum
 * runs after a thumbnail tap is accepted.
 */
class ListThumbAdapter(private val mergeViewModel: MergeViewModel ,private val thumbList: MutableList<Thumb>, private val onClick: () -> Unit,private val onClickThum: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val VIEW_TYPE_NORMAL = 0;
    val VIEW_TYPE_ADD = 1;
    var isClick =false
    var currentPo = 0
    /**
     * Time of the last accepted thumbnail tap, shared by every holder, so quick taps on different
     * thumbnails are also ignored.
     */
    private var timeClickBefore: Long = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // 0 is VIEW_TYPE_NORMAL; any other type gets the add layout.
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_thumb_video_merge, parent, false)
            return ViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_video_merge, parent, false)
            return ViewHolderAdd(view)
        }
    }

    fun onMove(fromPosition: Int, toPosition: Int) {
        // the last item is the add button when its path is empty; nothing may move onto it
        if (toPosition == thumbList.size - 1 && thumbList[thumbList.size-1].file.path.isEmpty())
            return

        // Adjacent swaps carry the item to toPosition and shift the items in between by one:
        // moving 1 to 3 swaps 1 with 2, then 2 with 3.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(thumbList, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(thumbList, i, i - 1)
            }
        }

        // Keeps the current position on the same item: a moved selected item is followed, and one
        // sitting between fromPosition and toPosition, or at toPosition, shifts one step back toward
        // fromPosition (from 1 to 3 moves a selection at 3 to 2).
        if(mergeViewModel.getCurrentPosition.value!=null && fromPosition == mergeViewModel.getCurrentPosition.value){
            mergeViewModel.setCurrentPosition(toPosition)
        }else if(mergeViewModel.getCurrentPosition.value!=null && mergeViewModel.getCurrentPosition.value!! in minOf(fromPosition, toPosition)..maxOf(fromPosition, toPosition)){
            if(fromPosition< toPosition) mergeViewModel.getCurrentPosition.value?.minus(1)
                ?.let { mergeViewModel.setCurrentPosition(it) }
            else mergeViewModel.getCurrentPosition.value?.plus(1)
                ?.let { mergeViewModel.setCurrentPosition(it) }
        }

        // Reported after both the list and the selection are updated, so the RecyclerView animates
        // only this move.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemViewType(position: Int): Int {
        // Matches onMove's guard: the add item is a real last entry with an empty path, not an
        // extra row, so getItemCount includes it.
        if (position == thumbList.size - 1 && thumbList[thumbList.size-1].file.path.isEmpty() == true)
            return VIEW_TYPE_ADD

        return VIEW_TYPE_NORMAL
    }

    override fun getItemCount() = thumbList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder)
            holder.load(thumbList[position].frame)
        else if (holder is ViewHolderAdd)
            holder.onBind()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivThumb: ImageView = itemView.findViewById(R.id.ivThumb)
        val ivStroke: ImageView = itemView.findViewById(R.id.ivStroke)
        fun load(timeMs: Long = 0L) {

            itemView.setPreventDoubleClick(300) {

                // A second check on top of setPreventDoubleClick's 300 ms window: a tap counts
                // only when at least 600 ms have passed since the last accepted one.
                if ( System.currentTimeMillis() - timeClickBefore >= 600 )
                {

                    // Once set, later binds skip frame loading for a view that already shows its
                    // clip; delete sets it back to false.
                    isClick =  true
                    mergeViewModel.setCurrentPosition(adapterPosition)

                    currentPo = adapterPosition
                    // Rebinds every item so the stroke moves from the old selection to the new
                    // one.
                    notifyDataSetChanged()
                    onClickThum()
                    timeClickBefore = System.currentTimeMillis()
                }

            }
            Log.d("getCurrentPosition", mergeViewModel.getCurrentPosition.value.toString())
            // Only the item at the view model's current position shows the stroke; a null position
            // hides it on every item.
            if(adapterPosition != mergeViewModel.getCurrentPosition.value){
                ivStroke.visibility = View.GONE
            }else{
                ivStroke.visibility = View.VISIBLE
            }

            val viewRef = WeakReference(ivThumb)
            val path = thumbList[adapterPosition].file.path
            // isShown is true when this ImageView was last bound to the same path, meaning it
            // already displays that clip.
            val isShown = ivThumb.tag == path
            ivThumb.tag = path

            if(!isClick || !isShown)
            {
                // The frame is extracted off the main thread and applied on Main. It is applied
                // only if the view still exists and its tag still equals path, so a view recycled
                // for another clip keeps its own image.
                CoroutineScope(Dispatchers.IO).launch {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(path)
                        // A timeMs of 0 becomes -1, which lets the retriever pick a representative
                        // frame. Other values are converted from milliseconds to microseconds, so
                        // 1500 becomes 1500000.
                        val bitmap = retriever.getFrameAtTime(
                            if (timeMs == 0L) -1 else timeMs * 1000
                        )

                        withContext(Dispatchers.Main) {
                            viewRef.get()?.takeIf { it.tag == path }?.setImageBitmap(bitmap)
                        }
                    } catch (e: Exception) {
                    } finally {
                        // Runs whether or not setDataSource or getFrameAtTime throws; a failed
                        // load leaves the image unchanged.
                        retriever.release()
                    }
                }
            }



        }
    }

    inner class ViewHolderAdd(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind() {
            // The add item only forwards its click to onClick, behind its own 300 ms guard.
            itemView.setPreventDoubleClickScaleView(300) {
                onClick()
            }
        }
    }
}
