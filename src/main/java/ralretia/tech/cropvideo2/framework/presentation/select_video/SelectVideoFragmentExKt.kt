/*
 * Extension functions that run a video picker on SelectVideoFragment: they list folders, show a
 * three-column grid of videos, keep an ordered list of picked videos and turn that pick into a
 * project. Grid callbacks reach actionAdapter, which checks the cap, duration and extension,
 * appends to listVideoSelected and calls onSelectVideo to mirror the pick into
 * videoAdapter.hashMap and renumber the 1-based indexes; setTextSizeItem then refreshes the
 * counter. listVideo, listVideoSelected, the adapters and countVideo are fragment state shared by
 * all of these functions. The init functions call requireView, so they need the view to exist. The
 * Next button reads each picked file's metadata into VideoData, stores the list through
 * actionVideoViewModel and then leaves the screen.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video

import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.text.SimpleDateFormat
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Folder
import ralretia.tech.cropvideo2.business.domain.Project
import ralretia.tech.cropvideo2.business.domain.VideoData
import ralretia.tech.cropvideo2.business.domain.VideoGallery
import ralretia.tech.cropvideo2.framework.presentation.canvas.new_.CanvasNewFragment
import ralretia.tech.cropvideo2.framework.presentation.select_video.adapter.ItemVideoMoveCallback
import ralretia.tech.cropvideo2.framework.presentation.select_video.adapter.VideoGalleryAdapter
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.gone
import ralretia.tech.cropvideo2.util.setPreventDoubleClick
import ralretia.tech.cropvideo2.util.show
import ralretia.tech.cropvideo2.util.showToastInfo

/**
 * Rebuilds the folder list from scratch, so repeated calls never duplicate entries. The all-videos
 * entry with id 0 is always at position 0, which onClickFolder relies on. If the view model
 * returns null, only that entry is shown.
 */
fun SelectVideoFragment.getAllFolderImage() {
    listFolder.clear()
    listFolder.add(0, Folder(id = 0L, name = getString(R.string.all_video)))
    viewModelSelectVideo.getFolderVideo()?.let { listFolder.addAll(it) }
    folderAdapter.submitList(listFolder)
}

/**
 * Restores selection badges for a list that was picked earlier, keying videoAdapter.hashMap by
 * video id. When the list is null or empty nothing runs, so the counter is not refreshed here.
 */
fun SelectVideoFragment.initHashMapSelected() {
    if (!listVideoSelected.isNullOrEmpty()) {
        for (item in listVideoSelected!!) {
            Log.e("TAG", "initHashMapSelected: $item", )
            videoAdapter.hashMap[item.id] = item
        }
        setTextSizeItem()
    }
}

fun SelectVideoFragment.initRcvFolder() {
    requireView().findViewById<RecyclerView>(R.id.rcvFolder).layoutManager =
        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    requireView().findViewById<RecyclerView>(R.id.rcvFolder).adapter = folderAdapter
}

/**
 * First drops the matching id from listVideoSelected through remove. Then removeVideoSelect
 * renumbers the remaining indexes, refreshes the strip and the grid cell, and updates the counter.
 */
fun SelectVideoFragment.removeVideo(video: VideoGallery) {
    remove(video)
    removeVideoSelect(video)

}

fun SelectVideoFragment.initRcvVideo() {
    // countVideo and checkSelect are copied into the adapter before it is attached, so the adapter
    // has them from the first bind.
    videoAdapter.countVideo = countVideo
    requireView().findViewById<RecyclerView>(R.id.rcvVideo).layoutManager =
        GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
    requireView().findViewById<RecyclerView>(R.id.rcvVideo).adapter = videoAdapter
    videoAdapter.MAX_SELECT_ADAPTER = checkSelect
}

/**
 * "UPDATE" writes the changed item back into listVideo and replaces the selected entry with the
 * same id, so both lists hold the same object. "SELECT" reads video.isSelected as the requested
 * state. Any other action only refreshes the counter.
 */
fun SelectVideoFragment.actionAdapter(video: VideoGallery, position: Int, action: String) {
    when (action) {
        "UPDATE" -> {
            listVideo[position] = video
            for (i in listVideoSelected) {
                if (i.id == video.id) {
                    val index = listVideoSelected.indexOf(i)
                    listVideoSelected[index] = video
                    break
                }
            }

        }

        "SELECT" -> {
            Log.e("TAG", "initRcvVideo: ${video.duration}")

            listVideo[position] = video
            if (video.isSelected) {
                if (Constants.CHECK_ADD_MER) {
                    // When adding to an existing merge, the cap is 5 minus the videos already
                    // counted; for example, countVideo 2 allows 3 more picks.
                    if (listVideoSelected.size < (5 - countVideo)) {
                        // The checks run in order, so a video with duration 2500 and a ".mov" path
                        // gets only the duration message. endsWith is case-sensitive, so ".MP4" is
                        // rejected.
                        if (video.duration < 3000) {
                            view?.showToastInfo(getString(R.string.min_video_duration))
                        } else if (!video.path.endsWith(".mp4")) {
                            view?.showToastInfo(getString(R.string.format_video_mp4))
                        } else {
                            // The index is the 1-based pick order, so the first pick gets 1.
                            // onSelectVideo uses it when renumbering.
                            video.index = listVideoSelected.size + 1
                            listVideoSelected.add(video)
                            videoAdapter.videoIdSelect = video.id
                            onSelectVideo(true, video)

                        }
                    } else {
                        view?.showToastInfo(getString(R.string.max_video_selected_2) + " " + (5 - countVideo) + " !")
                    }
                } else {
                    // A new merge has a fixed cap of 5 picks, with the same duration and extension
                    // checks.
                    if (listVideoSelected.size < 5) {
                        if (video.duration < 3000) {
                            view?.showToastInfo(getString(R.string.min_video_duration))
                        } else if (!video.path.endsWith(".mp4")) {
                            view?.showToastInfo(getString(R.string.format_video_mp4))
                        } else {
                            video.index = listVideoSelected.size + 1
                            listVideoSelected.add(video)
                            onSelectVideo(true, video)
                            videoAdapter.videoIdSelect = video.id

                        }
                    } else {
                        view?.showToastInfo(getString(R.string.max_video_selected))
                    }

                }
            } else {
                // On deselect, onSelectVideo(false) runs while the video is still in
                // listVideoSelected. remove then takes it out and moves videoIdSelect to the last
                // remaining pick, or to -1.
                videoAdapter.videoIdSelect = video.id
                onSelectVideo(false, video)
                remove(video)
            }
            // The strip gets the same list instance again, and notifyDataSetChanged then forces a
            // full redraw.
            videoSelectedAdapter.submitList(listVideoSelected)
            videoSelectedAdapter.notifyDataSetChanged()
            setTextSizeItem()
        }
    }

    setTextSizeItem()

}

/**
 * On select, the video is stored in hashMap and becomes videoSelect. Each selected grid cell is
 * then repainted with an InfoMessageChanged payload, and the horizontal strip scrolls to its last
 * item.
 */
fun SelectVideoFragment.onSelectVideo(isSelect: Boolean, video: VideoGallery) {
    if (isSelect) {
        videoAdapter.hashMap[video.id] = video
        videoAdapter.videoSelect = video
        for (i in 0 until listVideoSelected.size) {
            videoAdapter.notifyItemChanged(
                listVideoSelected[i].positionInAdapter,
                VideoGalleryAdapter.InfoMessageChanged()
            )
            requireView().findViewById<RecyclerView>(R.id.rcvVideoSelected)
                .scrollToPosition(listVideoSelected.size - 1)
        }
    } else {
        // On deselect, every pick with a higher index moves down by one and is re-stored in
        // hashMap. For example, if picks 1, 2 and 3 exist and 2 is removed, 3 becomes 2; the
        // removed video keeps its own index.
        videoAdapter.hashMap.remove(video.id)
        for (i in 0 until listVideoSelected.size) {
            if (listVideoSelected[i].index > video.index) {
                listVideoSelected[i].index = listVideoSelected[i].index - 1
                videoAdapter.hashMap[listVideoSelected[i].id] = listVideoSelected[i]
                videoAdapter.notifyItemChanged(
                    listVideoSelected[i].positionInAdapter,
                    VideoGalleryAdapter.InfoMessageChanged()
                )
            }
        }
    }


}

/**
 * Horizontal strip of the picked videos. The ItemTouchHelper built on ItemVideoMoveCallback(this)
 * handles touch gestures on that strip.
 */
fun SelectVideoFragment.initRcvVideoSelect() {
    requireView().findViewById<RecyclerView>(R.id.rcvVideoSelected).layoutManager =
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    requireView().findViewById<RecyclerView>(R.id.rcvVideoSelected).adapter = videoSelectedAdapter
    itemTouchHelper = ItemTouchHelper(ItemVideoMoveCallback(this))
    itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rcvVideoSelected))


}

/**
 * Finds the selected entry by id; if there are several, the last match wins. That instance is
 * removed, which matters when the caller holds a different object with the same id.
 */
fun SelectVideoFragment.remove(video: VideoGallery) {
    var gallery: VideoGallery? = null
    for (i in listVideoSelected) {
        if (i.id == video.id) {
            gallery = i

        }
    }
    gallery?.let { listVideoSelected.remove(it) }
    // videoIdSelect falls back to the newest remaining pick, or to -1 when nothing is left.
    if (listVideoSelected.isNotEmpty()) {
        videoAdapter.videoIdSelect = listVideoSelected[listVideoSelected.size - 1].id
    } else {
        videoAdapter.videoIdSelect = -1

    }

    // Repaints the grid cell at video.positionInAdapter, so that field must match the video's row
    // in the grid.
    videoAdapter.notifyItemChanged(video.positionInAdapter, VideoGalleryAdapter.InfoMessageChanged())


}

/**
 * In add mode the counter reads picks/(5 − countVideo); for example, 2 picks with countVideo 1
 * shows "2/4". Otherwise it reads "2/5". An empty list hides only the strip, and btnNext keeps
 * whatever visibility it had.
 */
private fun SelectVideoFragment.setTextSizeItem() {
    if (Constants.CHECK_ADD_MER) {
        view?.findViewById<TextView>(R.id.tvSizeItem)?.let {
            it.text = listVideoSelected.size.toString() + "/" + (5 - countVideo)
        }

    } else {

        view?.findViewById<TextView>(R.id.tvSizeItem)?.let {
            it.text = listVideoSelected.size.toString() + "/5"

        }
    }
    if (listVideoSelected.isNotEmpty()) {
        view?.findViewById<RelativeLayout>(R.id.rlSelected)?.show()
        view?.findViewById<RelativeLayout>(R.id.btnNext)?.show()

    } else {
        view?.findViewById<RelativeLayout>(R.id.rlSelected)?.gone()

    }


}

fun SelectVideoFragment.initListener() {
    requireView().findViewById<TextView>(R.id.tvNext).isSelected = true
    requireView().findViewById<RelativeLayout>(R.id.btnNext).setPreventDoubleClick(3000) {
        // Adding to an existing merge needs at least one pick; a new merge needs at least two.
        if ((Constants.CHECK_ADD_MER && listVideoSelected.size > 0) || (listVideoSelected.size > 1 && !Constants.CHECK_ADD_MER)) {
            // Adding to a merge reuses its project; a new merge creates one.
            val onProject: (Project?) -> Unit = { item ->
                item?.let { project ->
                    val videoList = arrayListOf<VideoData>()
                    // Each file is read in turn. One failure leaves this lambda through
                    // return@let, so nothing is stored for any video.
                    listVideoSelected.forEach { has ->
                        val title = has.title
                        val path = has.path
                        val file = File(path)
                        val retriever = MediaMetadataRetriever()
                        // A missing or non-numeric rotation, width or height throws here; the
                        // catch shows the error, and nothing is stored or opened.
                        try {
                            retriever.setDataSource(file.absolutePath)
                            val rotation =
                                Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))
                            var width =
                                Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                            var height =
                                Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
                            // The retriever is released on both paths, here and in the catch.
                            retriever.release()
                            // Rotated videos report swapped dimensions
                            if (rotation % 180 != 0) {
                                // For example, 1920×1080 with rotation 90 is stored as width 1080
                                // and height 1920. A rotation of 180 keeps the values as read.
                                val temp = width
                                width = height
                                height = temp
                            }
                            videoList.add(VideoData(title, has.path, has.duration, width, height))
                        } catch (e: Exception) {
                            retriever.release()
                            view?.showToastInfo(getString(R.string.video_error))
                            return@let
                        }
                    }


                    // In add mode the videos go to the existing idProject, and the screen pops
                    // back only when the callback gives a non-null result.
                    if (Constants.CHECK_ADD_MER) {
                        actionVideoViewModel.addListVideo(idProject, videoList) {
                            if (it != null && listVideoSelected.size > 0) {
                                findNavController().popBackStack()
                            }

                        }

                    } else {

                        logParams("Library_NumberVideo_Param") {
                            param("Success_Check", listVideoSelected.size.toString())
                        }

                        // Sums the picked durations for the analytics parameter. That parameter
                        // formats the sum as a Date with the pattern mm:ss.
                        var total: Long = 0
                        for (item in listVideoSelected) {
                            total += item.duration
                        }
                        logParams("Library_VideoTime_Param") {
                            param(
                                "VideoTime_Check",
                                SimpleDateFormat("mm:ss").format(total)
                            )
                        }
                        actionVideoViewModel.addListVideo(project.idProject, videoList) {
                            // Clears the static point list and the position on CanvasNewFragment,
                            // so the next canvas starts empty.
                            CanvasNewFragment.listPoint = floatArrayOf()
                            CanvasNewFragment.currentPosition = 0
                            if (listVideoSelected.size > 0) {
                                // Premium users go straight to the merge screen with this
                                // project's id. Otherwise showAdInter gets four callbacks: the
                                // first and third set IS_MERGING and navigate the same way, and
                                // the other two do nothing.
                                if (Constants.PREMIUM) {
                                    Constants.IS_MERGING = true
                                    safeNav(
                                        R.id.selectVideoFragment,
                                        SelectVideoFragmentDirections.actionSelectVideoFragmentToMergeFragment(
                                            project.idProject
                                        ))
                                } else {
                                    showAdInter(
                                        "Library_Next",
                                        6000,
                                        getString(R.string.loading_ad),
                                        {
                                            Constants.IS_MERGING = true
                                            safeNav(
                                                R.id.selectVideoFragment,
                                                SelectVideoFragmentDirections.actionSelectVideoFragmentToMergeFragment(
                                                    project.idProject
                                                ))
                                        },
                                        {
                                        },
                                        {
                                            Constants.IS_MERGING = true
                                            safeNav(
                                                R.id.selectVideoFragment,
                                                SelectVideoFragmentDirections.actionSelectVideoFragmentToMergeFragment(
                                                    project.idProject
                                                ))
                                        },
                                        {
                                        })
                                }
                            } else {
                                view?.showToastInfo(getString(R.string.min_video_selected))
                            }

                        }

                    }

                }

            }
            // Both paths hand the project to onProject: an existing project loaded by idProject in
            // add mode, or a newly created one. A null project does nothing.
            if (Constants.CHECK_ADD_MER) actionProjectViewModel.getProjectById(idProject, onProject)
            else actionProjectViewModel.addProject(onProject)

        } else {
            view?.showToastInfo(getString(R.string.min_video_selected))
        }
    }
}

/**
 * Removes the video by equality, then renumbers through onSelectVideo(false). The grid cell is
 * found by scanning listVideo for the id, not through positionInAdapter.
 */
fun SelectVideoFragment.removeVideoSelect(video: VideoGallery) {
    listVideoSelected.remove(video)
    onSelectVideo(false, video)
    videoSelectedAdapter.submitList(listVideoSelected)
    videoSelectedAdapter.notifyDataSetChanged()
    for (i in 0 until listVideo.size) {
        if (listVideo[i].id == video.id) {
            videoAdapter.notifyItemChanged(i)
            break
        }
    }
    setTextSizeItem()
}

fun SelectVideoFragment.onClickFolder(position: Int, folderObj: Folder) {
    // The folder panel is closed before switching folders.
    hideFolder()
    val index = folderAdapter.selectPosition
    folderAdapter.selectPosition = position
    // Both the old and the new selected row are repainted, so the highlight moves.
    folderAdapter.notifyItemChanged(index)
    folderAdapter.notifyItemChanged(folderAdapter.selectPosition)


    requireView().findViewById<TextView>(R.id.tvTbTitle).text = folderObj.name
    // Position 0 (all videos) calls loadVideos with "All" and id 0; any other row passes an empty
    // string and the folder's id.
    if (position == 0) {
        viewModelSelectVideo.loadVideos("All",0)
    } else {
        viewModelSelectVideo.loadVideos( "",folderObj.id)
    }

}

/**
 * Shows the folder overlay, slides the list in from the top and turns the arrow from 0 to 180
 * degrees over 200 ms. fillAfter keeps the arrow turned.
 */
fun SelectVideoFragment.showFolder() {
    val animationSlideUp =
        AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top)

    requireView().findViewById<ConstraintLayout>(R.id.layoutBgFolder).visibility = View.VISIBLE
    requireView().findViewById<RecyclerView>(R.id.rcvFolder).animation = animationSlideUp
    val rotateAnimation = RotateAnimation(
        0f, 180f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    rotateAnimation.duration = 200
    rotateAnimation.fillAfter = true
    rotateAnimation.interpolator = LinearInterpolator()
    requireView().findViewById<ImageView>(R.id.imgShow).startAnimation(rotateAnimation)
}

fun SelectVideoFragment.hideFolder() {
    // Turns the arrow from 180 to 360 degrees, back upright. This animation plays even when the
    // panel was already hidden.
    val rotateAnimation = RotateAnimation(
        180f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    rotateAnimation.duration = 200
    rotateAnimation.fillAfter = true
    rotateAnimation.interpolator = LinearInterpolator()
    requireView().findViewById<ImageView>(R.id.imgShow).startAnimation(rotateAnimation)

    if (requireView().findViewById<ConstraintLayout>(R.id.layoutBgFolder).visibility == View.VISIBLE) {

        requireView().findViewById<ConstraintLayout>(R.id.layoutBgFolder).visibility = View.GONE
    }

}

fun removeVideo(video: VideoGallery) {
}
