/*
 * Lets the user pick one video from device storage, browsing by folder, and turns that pick into a
 * new project before opening the cut, canvas or filter screen named by the TYPE navigation
 * argument. init resets the editing flags, wires the buttons and lists, and asks
 * SelectVideoViewModel for videos, which arrive through subscribeObserver into listVideo and the
 * video adapter. The current pick is held in videoGallery; the Next button reads it, sometimes
 * after an interstitial ad, and hands it to createNewProject. createNewProject adds a project,
 * reads the video's size and rotation, stores one VideoData under the project, then navigates. The
 * preview player is paused in onStop and released in onDetach and onDestroy.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video

import android.Manifest
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.RequestManager
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Folder
import ralretia.tech.cropvideo2.business.domain.VideoData
import ralretia.tech.cropvideo2.business.domain.VideoGallery
import ralretia.tech.cropvideo2.framework.presentation.canvas.new_.CanvasNewFragment
import ralretia.tech.cropvideo2.framework.presentation.select_video.adapter.FolderAdapter
import ralretia.tech.cropvideo2.framework.presentation.select_video.adapter.SelectOneVideoAdapter
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.isGranted
import ralretia.tech.cropvideo2.util.setPreventDoubleClick
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView
import ralretia.tech.cropvideo2.util.showToastInfo

private const val TAG = "SelectVideoFragment"

@AndroidEntryPoint
class ChooseVideoFragment(val glide: RequestManager) :
    Hilt_ChooseVideoFragment(R.layout.fragment_choose_video) {

    private val args: ChooseVideoFragmentArgs by navArgs()

    /**
     * Read from the navigation arguments once, on first use; createNewProject compares it with
     * "CUT", "CANVAS" and "FILTER", and any other value still creates the project but opens no
     * screen.
     */
    val type by lazy {
        args.TYPE
    }

    /**
     * The video currently chosen, or null when none is; null keeps Next hidden in init and makes
     * Next show the choose-a-video toast, and errorPlay sets it back to null.
     */
    var videoGallery: VideoGallery? = null
    var listFolder: MutableList<Folder> = ArrayList()
    var listVideo: MutableList<VideoGallery> = ArrayList()
    var oldPositionVideoClick: Int = -1

    /**
     * The folder-name log is written only when both storage permissions are granted, but
     * onClickFolder runs on every tap either way.
     */
    val folderAdapter: FolderAdapter by lazy {
        FolderAdapter(glide = glide) { position, folder ->
            val context = context
            if (context != null && context.isGranted(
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
            onClickFolder(position, folder)
        }
    }
    /**
     * Built lazily with requireContext, so it must first be touched while the fragment is
     * attached. When playback fails, errorPlay sets idVideoPlayer and positionClick to -1, redraws
     * only the failing row with an InfoMessageChanged payload, drops the selection, hides Next and
     * shows the error toast.
     */
    val videoAdapter: SelectOneVideoAdapter by lazy {
        SelectOneVideoAdapter(glide, requireContext(),
            clickListener = { video, newPosition, oldPosition ->
                actionAdapterVideo(video, newPosition, oldPosition)

            }, errorPlay = { pos, error ->
                videoAdapter.idVideoPlayer = -1
                videoAdapter.positionClick = -1

                videoAdapter.notifyItemChanged(pos, SelectOneVideoAdapter.InfoMessageChanged())
                videoGallery = null
                if (requireView().findViewById<RelativeLayout>(R.id.btnNext) != null) {
                    requireView().findViewById<RelativeLayout>(R.id.btnNext).visibility =
                        View.INVISIBLE
                    view?.showToastInfo (getString(R.string.video_error))
                }
            })
    }

    val viewModelSelectVideo by viewModels<SelectVideoViewModel>()

    override fun init(view: View) {
        // Both flags are cleared each time the screen is set up; IS_CUTTING is set to true again
        // only on the CUT path of createNewProject.
        Constants.IS_MERGING = false
        Constants.IS_CUTTING = false
        // videoGallery belongs to the fragment rather than its view, so a choice kept across view
        // recreation shows Next straight away.
        if (videoGallery == null) {
            requireView().findViewById<RelativeLayout>(R.id.btnNext).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.btnNext).visibility = View.VISIBLE
        }
        initListener()
        initRcvFolder()
        initRcvVideo()
        getAllFolderImage()
        // The result is not returned here; it arrives through the videos LiveData observed in
        // subscribeObserver.
        viewModelSelectVideo.loadVideos("All", 0L)
        showAdsBanner(
            "Library",
            requireView().findViewById(R.id.ad_view_group),
            requireView().findViewById(R.id.adsView),
            requireView().findViewById(R.id.ivProgress)
        )
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.btnTbBack).setPreventDoubleClickScaleView {
            findNavController().popBackStack()
        }
        requireView().findViewById<ImageView>(R.id.btnDeselect).setPreventDoubleClickScaleView {

        }
        requireView().findViewById<LinearLayout>(R.id.btnFolder).setPreventDoubleClickScaleView {
            // Opens the folder panel when it is GONE and closes it in every other state, so
            // INVISIBLE counts as open.
            if (requireView().findViewById<ConstraintLayout>(R.id.layoutBgFolder).visibility == View.GONE) showFolder() else hideFolder()
        }
        requireView().findViewById<RelativeLayout>(R.id.btnNext).setPreventDoubleClick(3000) {
            // Only a path ending in "mp4", in any letter case, creates a project; any other chosen
            // file does nothing and shows no message.
            videoGallery?.let { videoGallery ->
                if (Constants.PREMIUM) {
                    if (videoGallery.path.endsWith("mp4", true)) {
                        videoGallery.also { createNewProject(it) }
                    }
                } else {
                    // The ad callbacks read the current selection again when they run
                    showAdInter("Library_Next", 6000, getString(R.string.loading_ad), {
                        this@ChooseVideoFragment.videoGallery?.let {
                            if (it.path.endsWith("mp4", true)) {
                                createNewProject(it)
                            }
                        }
                    }, {}, {
                        this@ChooseVideoFragment.videoGallery?.let {
                            if (it.path.endsWith("mp4", true)) {
                                createNewProject(it)
                            }
                        }
                    }, {})
                }

            } ?: kotlin.run {
                // Reached only when nothing is selected.
                view?.showToastInfo (getString(R.string.please_choose_video))
            }
        }
    }


    override fun onStop() {
        super.onStop()
        // Stops preview playback while the screen is not visible.
        videoAdapter.pause()
    }

    override fun onDetach() {
        super.onDetach()
        // Frees the player once the fragment leaves its activity; onDestroy calls the same
        // release.
        videoAdapter.releasePlayer()
    }

    fun createNewProject(selectedVideo: VideoGallery) {
        // If addProject hands back null, nothing at all happens: no metadata is read, no toast is
        // shown and there is no navigation.
        actionProjectViewModel.addProject { project ->
            if (project != null) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(selectedVideo.path)

                    val rotationString =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    // A missing or non-numeric rotation, width or height throws here, lands in the
                    // catch below, and nothing is stored or navigated to.
                    val rotation = rotationString?.toInt()!!
                    val originalWidth =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            ?.toInt()!!
                    val originalHeight =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            ?.toInt()!!
                    // Released once the three values are read, before the work that follows; the
                    // catch releases it on the failure path.
                    retriever.release()

                    // Rotated videos report width and height swapped
                    val width = if (rotation % 180 != 0) originalHeight else originalWidth
                    val height = if (rotation % 180 != 0) originalWidth else originalHeight
                    Log.d(
                        "SelectVideoFragment",
                        "createNewProject: $width  $height $rotation"
                    )
                    val newListVideo: MutableList<VideoData> = ArrayList()

                    newListVideo.add(
                        VideoData(
                            selectedVideo.title,
                            selectedVideo.path,
                            selectedVideo.duration,
                            width,
                            height
                        )
                    )

                    // The video list is stored, and any navigation done, only when isSafe()
                    // returns true; otherwise nothing more happens here.
                    if (isSafe()) {
                        actionVideoViewModel.addListVideo(
                            project.idProject,
                            newListVideo
                        ) {
                            // These static fields on CanvasNewFragment are shared across screens,
                            // so they are reset here before any editor opens with the new project.
                            CanvasNewFragment.listPoint = floatArrayOf()
                            CanvasNewFragment.currentPosition = 0
                            // CUT is the only type that sets IS_CUTTING; the two log events below
                            // are written for every type once the list is stored.
                            if (type == "CUT") {
                                Constants.IS_CUTTING = true
                                safeNav(
                                    R.id.chooseVideoFragment,
                                    ChooseVideoFragmentDirections.actionChooseVideoFragmentToCutNewFragment(
                                        project.idProject
                                    )
                                )
                            }

                            logParams("Library_NumberVideo_Param") {
                                param("Success_Check", 1L)
                            }
                            logParams("Library_VideoTime_Param") {
                                param(
                                    "VideoTime_Check",
                                    SimpleDateFormat("mm:ss").format(selectedVideo.duration)
                                )
                            }
                            if (type == "CANVAS") {
                                // The canvas screen gets "CHOOSE", the project id and an array
                                // holding just the chosen path.
                                safeNav(
                                    R.id.chooseVideoFragment,
                                    ChooseVideoFragmentDirections.actionChooseVideoFragmentToCanvasNewFragment(
                                        "CHOOSE", project.idProject, arrayOf(selectedVideo.path)
                                    )
                                )
                            }
                            if (type == "FILTER") {
                                // The filter screen gets only the project id and "CHOOSE"; it does
                                // not get the path.
                                safeNav(
                                    R.id.chooseVideoFragment,
                                    ChooseVideoFragmentDirections.actionChooseVideoFragmentToFilterFragment(
                                        project.idProject, "CHOOSE"
                                    )
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Covers failures after addProject has returned a project, such as unreadable
                    // metadata; the error is logged and a toast is shown, and the screen stays
                    // where it is.
                    retriever.release()
                    Log.e(TAG, "createNewProject failed", e)
                    view?.showToastInfo(getString(R.string.video_error))
                }
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        videoAdapter.releasePlayer()
    }

    override fun subscribeObserver(view: View) {
        viewModelSelectVideo.videos.observe(this) {
            // An empty result shows the not-found text; any other result hides it.
            if (it.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tvNotFoundVideoChoose).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tvNotFoundVideoChoose).visibility =
                    View.GONE
            }
            listVideo.clear()
            listVideo.addAll(it)
            // A fresh copy is submitted, so later clearing of listVideo cannot change the list the
            // adapter holds.
            videoAdapter.submitList(ArrayList(listVideo))
        }
    }

    override fun screenName(): String = "Library_Screenview"

}
