/*
 * Fragment for picking videos from gallery folders and ordering the picked ones before moving on.
 * It shows three lists: folders, the videos in the current folder and the picked videos, which can
 * be reordered by drag. On init it wires the buttons and lists, then asks the view model for every
 * video ("All", folder 0). The observer copies each result into listVideo and hands it to the
 * gallery adapter. The gallery player is paused in onStop and released in onDestroy.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video

import android.Manifest
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import com.bumptech.glide.RequestManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import kotlinx.android.synthetic.main.fragment_select_video.*
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Folder
import ralretia.tech.cropvideo2.business.domain.VideoGallery
import ralretia.tech.cropvideo2.framework.presentation.select_video.adapter.FolderAdapter
import ralretia.tech.cropvideo2.framework.presentation.select_video.adapter.ItemVideoMoveCallback
import ralretia.tech.cropvideo2.framework.presentation.select_video.adapter.VideoGalleryAdapter
import ralretia.tech.cropvideo2.framework.presentation.select_video.adapter.VideoSelectedAdapter
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.isGranted
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView
import ralretia.tech.cropvideo2.util.showToastInfo

@AndroidEntryPoint
class SelectVideoFragment constructor(
    val glide: RequestManager
) : Hilt_SelectVideoFragment(R.layout.fragment_select_video),
        ItemVideoMoveCallback.ItemTouchHelperContract{

    /**
     * Must be assigned before first use, or reading it throws.
     */
    lateinit var    itemTouchHelper         : ItemTouchHelper

    private val     args                    : SelectVideoFragmentArgs by navArgs()

    /**
     * Read lazily from the navigation arguments on first access, so it is only valid once the
     * fragment has its arguments.
     */
    val             idProject               : Int by lazy { args.idProject }

    val             countVideo              : Int by lazy { args.countVideo }

    var             listFolder              : MutableList<Folder> = mutableListOf()

    val             listVideo               = mutableListOf<VideoGallery>()

    var             listVideoSelected       : MutableList<VideoGallery> = mutableListOf()

    /**
     * Number of videos that can still be added; checkSelect() lowers it in merge-add mode.
     */
    var             checkSelect             = MAX_SELECT

    val             folderAdapter           : FolderAdapter by lazy {
        // A folder tap always reaches onClickFolder; the log event is only sent when there is a
        // context and both storage permissions are granted.
        FolderAdapter(glide) { position, folder ->
            context?.let {
                if (it.isGranted(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                ) {
                    logParams("Library_OpenFolder_Check") {
                        param("Folder", folder.name)
                    }
                }
            }
            onClickFolder(position, folder)
        }
    }

    /**
     * requireContext() throws when detached, so the first access must happen while the fragment is
     * attached.
     */
    val             videoAdapter            by lazy {
        VideoGalleryAdapter(
            glide = glide,
            context = requireContext(),
            clickListener = { video, position, action ->
                Log.d("SelectVideoFragment", "video: $video")
                actionAdapter(video, position, action)
            },
            errorPlay = {
                view?.showToastInfo(getString(R.string.video_error))
                removeVideo(it)
            }
        )
    }

    val videoSelectedAdapter: VideoSelectedAdapter by lazy {
        VideoSelectedAdapter(glide) { removeVideoSelect(video = it) }
    }

    val viewModelSelectVideo by viewModels<SelectVideoViewModel>()

    override fun init(view: View) {
        Constants.IS_MERGING = false
        Constants.IS_CUTTING = false

        btnTbBack.setPreventDoubleClickScaleView {
            logEvent("Library_Back_Tap")
            findNavController().popBackStack()
        }
        Log.d("DevCCCC", "${listVideoSelected}")

        btnDeselect.visibility = View.GONE

        btnFolder.setPreventDoubleClickScaleView {
            if (layoutBgFolder.visibility == View.GONE) {
                showFolder()
            } else {
                hideFolder()
            }
        }

        if (listVideoSelected.isNotEmpty()) {
            // The selected list is a fragment field, so it outlives the view; when the view is
            // rebuilt, the last selected video is marked in the gallery.
            videoAdapter.videoIdSelect = listVideoSelected[listVideoSelected.size - 1].id
        }
        checkSelect()
        initListener()
        initRcvFolder()
        initRcvVideo()
        initRcvVideoSelect()
        getAllFolderImage()
        initHashMapSelected()

        // Runs after the lists are set up, so the observer's first result has an adapter to go to.
        viewModelSelectVideo.loadVideos(type = "All", idFolderObj = 0)

        showAdsBanner("Library", ad_view_group, adsView, ivProgress)

    }

    override fun onStop() {
        super.onStop()
        // Pausing on stop keeps playback from running while the screen is hidden; the player
        // itself is kept until onDestroy.
        videoAdapter.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoAdapter.releasePlayer()
    }

    /**
     * Example: in merge-add mode with countVideo = 2, capacity becomes 3 and the label reads
     * "0/3". Otherwise only the label is refreshed, as count over 5, and checkSelect keeps its
     * value.
     */
    fun checkSelect() {
        if (Constants.CHECK_ADD_MER) {
            checkSelect = MAX_SELECT - countVideo
            tvSizeItem.text = "0/${MAX_SELECT - countVideo}"
        } else {
            tvSizeItem.text = "${listVideoSelected.size}/$MAX_SELECT"
        }

    }

    override fun subscribeObserver(view: View) {
        viewModelSelectVideo.videos.observe(this) { newList ->
            if (newList.isEmpty()) {
                tvNotFoundVideo.visibility = View.VISIBLE
            } else {
                tvNotFoundVideo.visibility = View.GONE
            }

            listVideo.clear()
            listVideo.addAll(newList)

            // A new copy is passed so the adapter never holds the same list object that is later
            // cleared and refilled.
            videoAdapter.submitList(listVideo.toMutableList())
        }
    }


    /**
     * Example: moving 0 to 2 on items A,B,C with index 1,2,3 gives B,C,A. The index values are
     * swapped along with the items, so B=1, C=2, A=3 and index still follows position.
     */
    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // Swap neighbours step by step so each item's index follows its new position
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                val temp = listVideoSelected[i].index
                listVideoSelected[i].index = listVideoSelected[i+1].index
                listVideoSelected[i+1].index = temp
                Collections.swap(listVideoSelected, i, i + 1)
            }
        } else if (fromPosition >= toPosition + 1) {
            var i = fromPosition
            while (i >= toPosition + 1) {
                val temp = listVideoSelected[i].index
                listVideoSelected[i].index = listVideoSelected[i-1].index
                listVideoSelected[i-1].index = temp
                Collections.swap(listVideoSelected, i, i - 1)
                i--
            }
        }

        // Passes the item that now sits in the old slot, not the one that was dragged.
        onSelectVideo(true, video = listVideoSelected[fromPosition])
        // The same list instance is passed again, so the explicit notifications below are what
        // refresh the moved row and both end rows.
        videoSelectedAdapter.submitList(listVideoSelected)
        videoSelectedAdapter.notifyItemMoved(fromPosition, toPosition)
        videoSelectedAdapter.notifyItemChanged(fromPosition, null)
        videoSelectedAdapter.notifyItemChanged(toPosition, null)
    }

    override fun screenName() = "Library_Screenview"

    companion object {
        /**
         * Upper limit on how many videos can be selected.
         */
        const val MAX_SELECT = 5
    }
}
