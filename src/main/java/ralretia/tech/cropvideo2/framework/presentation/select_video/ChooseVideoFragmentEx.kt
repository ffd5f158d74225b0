/*
 * Extension functions on ChooseVideoFragment that drive its folder list and video grid. Setup
 * attaches layout managers and the fragment's adapters to two RecyclerViews. Choosing a folder
 * collapses the folder panel, moves the adapter's highlight and asks the view model for that
 * folder's videos. Tapping a video toggles a single selection, redraws the affected rows with an
 * InfoMessageChanged payload, and shows the next button and stores videoGallery only while a video
 * is selected. Every helper calls view!!, so each one must run only while the fragment's view
 * exists.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video

import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Folder
import ralretia.tech.cropvideo2.business.domain.VideoGallery
import ralretia.tech.cropvideo2.framework.presentation.select_video.adapter.SelectOneVideoAdapter.InfoMessageChanged
import ralretia.tech.cropvideo2.util.showToastInfo

private const val TAG = "ChooseVideoFragmentEx"

fun ChooseVideoFragment.initRcvFolder() {
    view!!.findViewById<RecyclerView>(R.id.rcvFolder).layoutManager =
        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    view!!.findViewById<RecyclerView>(R.id.rcvFolder).adapter = folderAdapter
}

/**
 * Shows the videos in a vertical grid of three columns.
 */
fun ChooseVideoFragment.initRcvVideo() {
    view!!.findViewById<RecyclerView>(R.id.rcvVideo).layoutManager = GridLayoutManager(
        context,
        3,
        GridLayoutManager.VERTICAL,
        false
    )
    view!!.findViewById<RecyclerView>(R.id.rcvVideo).adapter = videoAdapter
}

/**
 * Turns imgShow from 180 back to 360 degrees over 200 ms. fillAfter keeps the arrow at its final
 * angle, and showFolder's 0-to-180 turn is the mirror of this one.
 */
fun ChooseVideoFragment.hideFolder() {
    val rotate = RotateAnimation(
        180f, 360f, RotateAnimation.RELATIVE_TO_SELF,
        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 200
        fillAfter = true
        interpolator = LinearInterpolator()
    }
    view!!.findViewById<ImageView>(R.id.imgShow).startAnimation(rotate)
    // The panel is hidden only if it is visible, so a second call only plays the arrow turn again.
    if (view!!.findViewById<ConstraintLayout>(R.id.layoutBgFolder).visibility == View.VISIBLE)
        view!!.findViewById<ConstraintLayout>(R.id.layoutBgFolder).visibility = View.GONE
}

fun ChooseVideoFragment.showFolder() {
    val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top)
    view!!.findViewById<ConstraintLayout>(R.id.layoutBgFolder).visibility = View.VISIBLE
    view!!.findViewById<RecyclerView>(R.id.rcvFolder).animation = animation
    val rotate = RotateAnimation(
        0f, 180f, RotateAnimation.RELATIVE_TO_SELF,
        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 200
        fillAfter = true
        interpolator = LinearInterpolator()
    }
    view!!.findViewById<ImageView>(R.id.imgShow).startAnimation(rotate)
}


/**
 * Rebuilds the list from scratch. Index 0 is always a synthetic "all" entry with id 0, and
 * onClickFolder depends on that position.
 */
fun ChooseVideoFragment.getAllFolderImage() {
    listFolder.clear()
    listFolder.add(0, Folder(0, getString(R.string.all_video)))
    if (viewModelSelectVideo.getFolderVideo() != null) {
        listFolder.addAll(viewModelSelectVideo.getFolderVideo()!!)
    }
    folderAdapter.submitList(listFolder)
}

/**
 * The previously played row is redrawn first, and oldPositionVideoClick is set to the tapped
 * position before the toggle is decided. Passing -1 for oldPosition skips that redraw.
 */
fun ChooseVideoFragment.actionAdapterVideo(video: VideoGallery, oldPosition: Int, positionPlay: Int) {
    oldPositionVideoClick = positionPlay
    if (oldPosition != -1) {
        videoAdapter.notifyItemChanged(
            oldPosition, InfoMessageChanged()
        )
    }
    // Tapping a selected video clears its selection and sets idVideoPlayer to -1.
    if (video.isSelected){
        video.isSelected = false
        videoAdapter.idVideoPlayer = -1
        videoAdapter.notifyItemChanged(
            positionPlay, InfoMessageChanged()
        )
    }
    else {
        // The selection is rejected with a toast when duration is below 3000 or the path does not
        // end in the lowercase ".mp4", since endsWith is case-sensitive. For example, "a.MP4" is
        // refused. A rejected tap leaves isSelected false.
        if (video.duration < 3000) {
            view?.showToastInfo(
                getString(R.string.min_video_duration)
            )
        } else if (!video.path.endsWith(".mp4")) {
            view?.showToastInfo(
                getString(R.string.format_video_mp4)
            )
        } else {
            video.isSelected = true
            videoAdapter.idVideoPlayer = video.id
            videoAdapter.notifyItemChanged(
                positionPlay, InfoMessageChanged()
            )
        }
    }
    // INVISIBLE keeps the button's space in the layout. The button and videoGallery both follow
    // the final isSelected, so a rejected tap hides the button and clears videoGallery to null.
    view!!.findViewById<RelativeLayout>(R.id.btnNext).visibility =
        if (video.isSelected) View.VISIBLE else View.INVISIBLE
    videoGallery = if (video.isSelected) video else null
}

fun ChooseVideoFragment.onClickFolder(position: Int, folderObj: Folder) {
    hideFolder()
    // The old and new highlight rows are both redrawn. If the same folder is tapped again, that
    // row is simply notified twice.
    val lastPosition = folderAdapter.selectPosition
    folderAdapter.selectPosition = position
    folderAdapter.notifyItemChanged(lastPosition)
    folderAdapter.notifyItemChanged(folderAdapter.selectPosition)
    view!!.findViewById<TextView>(R.id.tvTbTitle).text = folderObj.name
    // Position 0 is the synthetic "all" entry and loads with ("All", 0). Any other position loads
    // with an empty name and the folder's own id.
    if (position == 0)
        viewModelSelectVideo.loadVideos("All", 0)
    else viewModelSelectVideo.loadVideos("", folderObj.id)
}
