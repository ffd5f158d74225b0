/*
 * Shows a video preview under a two-tab pager, crop and background, and turns the pager adapter's
 * callbacks into preview changes. The init method builds the preview and then loads the project by
 * id; only when that load returns a project does initFull seed the background state, build the
 * tabs and fill the preview. The crop callbacks record the crop points and video position in
 * companion fields, and a later "INIT" rebuilds the crop from them. A picked background image's
 * address is kept in the companion too. The preview must exist before the project loads, because
 * every callback uses it.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.new_

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.RequestManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import java.io.FileNotFoundException

import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.canvas.CanvasFragment
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.CanvasBackground
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CanvasRatio
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CropUtil
import ralretia.tech.cropvideo2.framework.presentation.canvas.new_.viewpager.CanvasPagerAdapter
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.framework.presentation.common.customview.PolygonView
import ralretia.tech.cropvideo2.util.MP4Constants
import ralretia.tech.cropvideo2.util.preview.PreviewVideo
import ralretia.tech.cropvideo2.util.preview.hideController

/**
 * The Glide request manager comes in through the constructor and is passed to both the preview and
 * the pager adapter.
 */
class CanvasNewFragment constructor(
    val glide: RequestManager,
) : BaseFragment(R.layout.canvas_new_fragment) {

    /**
     * Each argument below is read lazily, on first access, not when the fragment is built.
     */
    private val args: CanvasNewFragmentArgs by navArgs()

    val idProject by lazy { args.IDPROJECT }

    val path by lazy { args.listpath }

    val type by lazy { args.TYPE }

    var adapterCanvas: CanvasPagerAdapter? = null
    /**
     * Both fields are seeded in initFull as separate objects through copy(), so changing one
     * instance does not change the other.
     */
    var canvasBackgroundSelect: CanvasBackground? = null
    var canvasBackgroundSelectApply: CanvasBackground? = null

    override fun subscribeObserver(view: View) {

    }

    var projectFull: ProjectFull? = null
    /**
     * Picks the tab shown first: true opens page 0 (crop), false opens page 1 (background).
     */
    var selectCrop: Boolean = true
    var isOrigin: Boolean = true
    /**
     * Cleared after the first "NEXT" event, so page 1 gets InfoMessageFirst once per init and
     * InfoMessageNoFirst after that.
     */
    var isFirst: Boolean = true
    /**
     * Runs on the main thread; onPause drops every pending callback and message posted to it.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * The default crop ratio; cropCallBack branches on its name, so the "Origin" branch never
     * reads its 4f and -1f sizes.
     */
    var canvasCropRatio: CanvasRatio = CanvasRatio(
        0,
        "Origin",
        4f,
        -1f,
        R.drawable.ic_frame_original,
        true
    )
    /**
     * The default 1:1 background ratio; the adapter's "INIT" and "SET" events replace it.
     */
    var canvasBackgroundRatio: CanvasRatio = CanvasRatio(
        1,
        "1:1",
        1f,
        1f,
        R.drawable.ic_social_instagram,
    )


    /**
     * Assigned in init before the project load begins; pause and cropCallBack would throw if they
     * ran before that.
     */
    lateinit var previewVideo: PreviewVideo

    override fun init(view: View) {

        logEvent("Canvas_Show")

        isFirst = true

        setShowPreview(requireView().findViewById(R.id.previewContainer))

        previewVideo =
            PreviewVideo(glide, requireContext(), requireView().findViewById(R.id.previewContainer),lifecycle)
        previewVideo.setBackground(Background.getBlackBackground())
        previewVideo.hideController()

        // The project arrives in a callback, so this runs after the preview has been created
        // above.
        initDataProject(view)

        showAdsBanner(
            "Canvas",
            requireView().findViewById<FrameLayout>(R.id.ad_view_group),
            requireView().findViewById<FrameLayout>(R.id.adsView),
            requireView().findViewById<ImageView>(R.id.ivProgress)
        )

        initOnBackPressed()
    }

    private fun initDataProject(view: View) {
        // A null project is ignored, which leaves the screen without tabs or preview data.
        actionProjectViewModel.getProjectByIdFull(idProject) { projectFull ->
            if (projectFull != null) {
                this.projectFull = projectFull
                initFull(view)
            }
        }
    }

    private fun initFull(view: View) {
        // Copied into a local so the mutable field can be smart-cast to non-null.
        val projectFull = projectFull
        if (projectFull != null) {
            // A stored background is restored as both the applied and the working selection; with
            // none, a white default is used, and each adapter tab field gets its own copy of it.
            if (projectFull.background != null) {
                canvasBackgroundSelectApply =
                    CanvasBackground.setBackgroundCanvas(projectFull.background!!)
                canvasBackgroundSelect = canvasBackgroundSelectApply!!.copy()

                showView(false)
            } else {
                showView(true)
                canvasBackgroundSelectApply = CanvasBackground(
                    0,
                    color = mutableListOf("#FFFFFF"),
                    type = MP4Constants.BACKGROUND_DEFAULT
                )
                canvasBackgroundSelect = canvasBackgroundSelectApply!!.copy()
                CanvasPagerAdapter.canvasColor = canvasBackgroundSelectApply!!.copy()
                CanvasPagerAdapter.canvasPattern = canvasBackgroundSelectApply!!.copy()
                CanvasPagerAdapter.canvasGradient = canvasBackgroundSelectApply!!.copy()
                CanvasPagerAdapter.canvasBlur = canvasBackgroundSelectApply!!.copy()
            }

            // These setup steps run before setPreviewData, which comes last.
            initCropView()
            initVideoPreviewCrop()
            initListener()
            initCropListener()
            initListData(view)

            setPreviewData(projectFull)
        }
    }

    var currentVideo: String = ""

    private fun initListData(view: View) {
        initTabsWithViewPager(view)
    }

    var currentTime: Long = 0

    private fun initTabsWithViewPager(view: View) {
        // The first lambda serves the crop tab: it stores the chosen ratio and then applies it.
        // The second handles background events, keyed by string.
        adapterCanvas = CanvasPagerAdapter(
            glide,
            projectFull!!,
            actionPatternViewModel,
            { typeCB, canvasRatioCallback ->
                canvasCropRatio = canvasRatioCallback
                cropCallBack(typeCB)
            }
        ) { typeCB, canvasRatioCallback, canvasBackground ->
            when (typeCB) {
                "ADD_IMAGE" -> {
                    logEvent("Background_X_Tap")
                    // The video is paused before the image picker opens; the picker's result
                    // returns to onActivityResult under RESULT_LOAD_IMG.
                    pauseVideo()
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    startActivityForResult(intent, RESULT_LOAD_IMG)
                }
                "INIT" -> {
                    // "INIT" and "SET" need a non-null ratio, and the style events need a non-null
                    // background; a missing one throws at the !!.
                    canvasBackgroundRatio = canvasRatioCallback!!
                }
                "PATTERN" -> {
                    logEvent("Background_X_Tap")

                    updatePreviewPattern(canvasBackground!!)
                }
                "GRADIENT" -> {
                    logEvent("Background_X_Tap")
                    updatePreviewGradient(canvasBackground!!)
                }
                "BLUR" -> {
                    logEvent("Background_X_Tap")
                    updatePreviewBlur(canvasBackground!!)
                }
                "COLOR" -> {
                    logEvent("Background_X_Tap")
                    updatePreviewColor(canvasBackground!!)
                }

                "SET" -> {
                    logEvent("Background_X_Tap")
                    canvasBackgroundRatio = canvasRatioCallback!!
                    setBackgroundClick()
                }

                "NEXT" -> {
                    logEvent("Background_X_Tap")

                    // On "NEXT" the background view is shown and page 1 is told whether this is
                    // the first visit before actionNext runs.
                    showViewBackground(isShow = true)

                    if (isFirst) {
                        adapterCanvas?.notifyItemChanged(
                            1,
                            CanvasPagerAdapter.InfoMessageFirst()
                        )
                    } else {
                        adapterCanvas?.notifyItemChanged(
                            1,
                            CanvasPagerAdapter.InfoMessageNoFirst()
                        )
                    }
                    isFirst = false
                    actionNext()
                }

            }

        }

        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)
        val viewPager2 = view.findViewById<ViewPager2>(R.id.viewPager)

        viewPager2.adapter = adapterCanvas
        viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Swiping is off, so the page changes only through the tabs or setCurrentItem.
        viewPager2.isUserInputEnabled = false

        viewPager2.setCurrentItem(
            if (selectCrop) {
                0
            } else {
                1
            }
        )

        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = getString(R.string.crop)
                }
                1 -> {
                    tab.text = getString(R.string.background)
                }
            }
        }.attach()
        // Switching pages routes to the crop or background click handler, keeping the preview in
        // step with the visible tab.
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                when (position) {
                    0 -> {
                        setCropClick()
                    }
                    1 -> {
                        setBackgroundClick()
                    }
                }

            }
        })
    }

    /**
     * Sets the preview crop from the selected ratio, or rebuilds it on "INIT" from the stored
     * points and position. Every non-"INIT" branch ends by pausing and showing the crop overlay.
     */
    private fun cropCallBack(type: String) {

        // INIT restores the crop from the points and position kept in this fragment's companion.
        if (type == "INIT") {
            // The initial crop is taken from the state kept by this fragment
            projectFull?.let {
                // After "Origin" has run, listPoint is empty and currentPosition is 0, so this
                // rebuild uses those values.
                previewVideo.setCrop(
                    CropUtil.getCrop(listPoint, it.video, currentPosition),
                    true,
                    null
                )
            }
        } else {
            canvasCropRatio?.let { canvasRatio ->

                when (canvasRatio.name) {
                    "Origin" -> {

                        isOrigin = true

                        requireView().findViewById<PolygonView>(R.id.cropView2).setFull()
                        // Clearing the stored points and position means a later "INIT" restores
                        // the full, uncropped frame.
                        listPoint = floatArrayOf()
                        currentPosition = 0
                        pause()
                    }

                    "Free" -> {

                        isOrigin = false

                        // Free mode leaves the stored points and position unchanged.
                        requireView().findViewById<PolygonView>(R.id.cropView2).setFreeMode()
                        pause()
                    }

                    else -> {

                        isOrigin = false

                        // The overlay ratio is width divided by height, so a "1:1" ratio with 1f
                        // and 1f gives 1.0.
                        requireView().findViewById<PolygonView>(R.id.cropView2)
                            .setRatio((canvasRatio.with / canvasRatio.height))
                        val point = requireView().findViewById<PolygonView>(R.id.cropView2).getListValue()
                        // If the overlay returns no points, the stored crop stays as it was, but
                        // the video is still paused.
                        if (point != null) {
                            listPoint = point

                            // The video position is saved with the points so that "INIT" can
                            // rebuild the same crop later.
                            currentPosition = previewVideo.getCurrentVideoPosition()
                            projectFull?.let {
                                previewVideo.setCrop(
                                    CropUtil.getCrop(
                                        listPoint, it.video, currentPosition
                                    ),
                                    true,
                                    null
                                )
                            }
                        }
                        pause()
                    }
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<ImageView>(R.id.btnPlayCrop)?.setImageResource(R.drawable.ic_play)
        // Removes every pending handler task, so nothing posted earlier runs while the fragment is
        // paused.
        handler.removeCallbacksAndMessages(null)
    }

    private fun pause() {
        // Pausing always shows the crop overlay again and resets the play button to its play icon.
        requireView().findViewById<PolygonView>(R.id.cropView2)?.visibility = View.VISIBLE
        previewVideo.pause()
        requireView().findViewById<ImageView>(R.id.btnPlayCrop).setImageResource(R.drawable.ic_play)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns null data, which is ignored.
        if (null != data) {
            try {
                if (requestCode == RESULT_LOAD_IMG) {
                    // The picked image's address is stored in the companion, and page 1 is
                    // refreshed with the InfoMessageAddImage payload.
                    url = data.data.toString()

                    adapterCanvas?.notifyItemChanged(1, CanvasPagerAdapter.InfoMessageAddImage())
                    if (previewVideo.isPlay()) previewVideo.pause()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun screenName(): String = "CanvasNewFragment"

    /**
     * RESULT_LOAD_IMG is the request code that onActivityResult checks to recognise the image
     * picker's result.
     */
    companion object {
        const val COLOR = 1
        const val GRADIENT = 2
        const val BLUR = 3
        const val PATTERN = 4
        const val RESULT_LOAD_IMG = 200

        /**
         * These are process-wide and shared by every instance of this fragment, so they outlive
         * the view and persist between visits.
         */
        var currentPosition = 0
        var listPoint = floatArrayOf()
        var url: String = ""
    }
}
