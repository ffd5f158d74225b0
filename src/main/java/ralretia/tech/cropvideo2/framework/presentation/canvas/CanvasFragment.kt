/*
 * Lets the user pick a crop ratio and a background (color, gradient, pattern or blurred image) for
 * a stored project's video, while a PreviewVideo shows the result. init builds the preview and
 * then loads the project by id. Only when that load returns a project are projectFull and
 * canvasBackgroundSelect set and the option lists and their adapters filled. Each adapter's click
 * callback records the choice in the fragment's fields, pauses playback and applies the choice,
 * and most then refresh every item of their list. A gallery image comes back through
 * onActivityResult and is turned into a set of blur levels, while the crop points and playback
 * position live in the companion object, shared by every instance.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.RequestManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.FileNotFoundException
import kotlinx.android.synthetic.main.canvas_fragment.view.*
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.BackgroundCanvasAdapter
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.BackgroundColorAdapter
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.CanvasBackground
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CanvasRatio
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CropCanvasAdapter
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CropUtil
import ralretia.tech.cropvideo2.util.MP4Constants.BACKGROUND_COLOR
import ralretia.tech.cropvideo2.util.MP4Constants.BACKGROUND_DEFAULT
import ralretia.tech.cropvideo2.util.MP4Constants.BACKGROUND_IMAGE
import ralretia.tech.cropvideo2.util.MP4Constants.BACKGROUND_TEMPLATE
import ralretia.tech.cropvideo2.util.preview.PreviewVideo

/**
 * Gets its Glide RequestManager through the constructor and uses it for every adapter, for the
 * preview and for loading the picked image.
 */
@AndroidEntryPoint
class CanvasFragment
constructor(
    val glide: RequestManager
) : Hilt_CanvasFragment(R.layout.canvas_fragment) {
    private val args: CanvasFragmentArgs by navArgs()
    // Read lazily, so the navigation arguments are only resolved on first use, once the fragment
    // has its arguments.
    val idProject by lazy { args.IDPROJECT }

    val path by lazy { args.listpath }
    val type by lazy { args.TYPE }
    // Set only when the project loads or an image is picked; check
    // isCanvasBackgroundSelectInitialized before reading it, since reading an unset lateinit
    // throws.
    lateinit var canvasBackgroundSelect: CanvasBackground

    fun isCanvasBackgroundSelectInitialized() = this::canvasBackgroundSelect.isInitialized

    // Made in init for each new view, so it must not be touched before the view is created.
    lateinit var previewVideo: PreviewVideo

    // The adapter callbacks walk these lists to refresh items, so while a list is still empty that
    // refresh does nothing.
    val listCropRatio: MutableList<CanvasRatio> = ArrayList()
    val listBackgroundRatio: MutableList<CanvasRatio> = ArrayList()
    val listColor: MutableList<CanvasBackground> = ArrayList()
    val listGradient: MutableList<CanvasBackground> = ArrayList()
    val listPattern: MutableList<CanvasBackground> = ArrayList()
    val listBlur: MutableList<CanvasBackground> = ArrayList()
    // Rebuilt on each picked image: index 0 is the white default and indexes 1 to 4 carry the
    // image with a blur level equal to the index.
    val listBlurUsed = mutableListOf<CanvasBackground>()

    var selectCrop = true

    // Origin calls setFull on the crop view and clears the shared crop points and position. Free
    // calls setFreeMode. Any other item sets the ratio to with / height, reads the crop view's
    // points and, if both the points and projectFull are present, sets the crop on the preview at
    // the current video position.
    val cropCanvasAdapter by lazy {
        CropCanvasAdapter(glide) {
            canvasCropRatio = it
            when (canvasCropRatio.name) {
                "Origin" -> {
                    cropRatio = canvasCropRatio.name
                    isOrigin = true
                    requireView().cropView2.setFull()
                    listPoint = FloatArray(0)
                    currentPosition = 0
                    pause()
                }
                "Free" -> {
                    cropRatio = canvasCropRatio.name
                    isOrigin = false
                    requireView().cropView2.setFreeMode()
                    pause()
                }
                else -> {
                    cropRatio = canvasCropRatio.name
                    isOrigin = false
                    requireView().cropView2.setRatio(canvasCropRatio.with / canvasCropRatio.height)
                    // This local listPoint shadows the companion field, which is why the
                    // assignment below names CanvasFragment.listPoint in full; when getListValue
                    // returns null nothing is stored or applied.
                    val listPoint = requireView().cropView2.getListValue()
                    listPoint?.let {
                        CanvasFragment.listPoint = it
                        currentPosition = previewVideo.getCurrentVideoPosition()
                        projectFull?.let { info ->
                            previewVideo.setCrop(
                                CropUtil.getCrop(it, info.video, currentPosition),
                                true,
                                null
                            )
                        }
                    }
                    pause()
                }
            }
            // Runs after every branch, passing each ratio id to update, so every item, including
            // the one selected before, goes through update.
            listCropRatio.forEach { ratio ->
                update(ratio.id)
            }
        }
    }
    val backgroundCanvasAdapter: BackgroundCanvasAdapter by lazy {

        // The lambda's type parameter shadows the fragment's type property from the navigation
        // arguments.
        BackgroundCanvasAdapter(
            glide
        ) { canvasBackground, type ->
            logEvent("Background_X_Tap")
            canvasBackgroundRatio = canvasBackground
            backgroundRatio = canvasBackground.name
            if (previewVideo.isPlay()) {
                requireView().btnPlayCrop.setImageResource(R.drawable.ic_play)
                previewVideo.pause()
            }
            // NEXT passes showViewBackground the category that matches the project's saved
            // background. A color background with more than one color gives GRADIENT and one color
            // gives COLOR; a template gives PATTERN; the default type or no background gives
            // COLOR; any other type gives BLUR. For example, a saved color list of two entries
            // gives GRADIENT, and with projectFull null nothing happens.
            if (type == "NEXT") {
                projectFull?.let { info ->
                    if (info.background != null) {
                        info.background?.let { background ->
                            when (background.type) {
                                BACKGROUND_COLOR -> {
                                    if (background.color.size > 1) {
                                        logParams("Background_Category_Param") {
                                            param(
                                                "Category_Check",
                                                "Gradient"
                                            )
                                        }
                                        showViewBackground(true, GRADIENT)
                                    } else {
                                        logParams("Background_Category_Param") {
                                            param(
                                                "Category_Check",
                                                "Color"
                                            )
                                        }
                                        showViewBackground(true, COLOR)
                                    }

                                }
                                BACKGROUND_TEMPLATE -> {
                                    logParams("Background_Category_Param") {
                                        param(
                                            "Category_Check",
                                            "Pattern"
                                        )
                                    }
                                    showViewBackground(true, PATTERN)
                                }
                                BACKGROUND_DEFAULT -> {
                                    logParams("Background_Category_Param") {
                                        param(
                                            "Category_Check",
                                            "Color"
                                        )
                                    }
                                    showViewBackground(true, COLOR)
                                }
                                else -> {
                                    logParams("Background_Category_Param") {
                                        param(
                                            "Category_Check",
                                            "Blur"
                                        )
                                    }
                                    showViewBackground(true, BLUR)
                                }
                            }
                        }
                    } else {
                        logParams("Background_Category_Param") {
                            param(
                                "Category_Check",
                                "Color"
                            )
                        }
                        showViewBackground(true, COLOR)
                    }
                }


            } else {
                // Any other tap sets the preview's screen ratio to with / height and refreshes
                // every background ratio item.
                previewVideo.setScreenRatio(canvasBackground.with / canvasBackground.height)
                listBackgroundRatio.forEach { ratio ->
                    updateRcBackground(ratio.id)
                }
            }

        }
    }
    // Selection state written by the adapter callbacks; checkColor holds the active background
    // category and starts at COLOR.
    var currentVideo = ""
    var isOrigin = true
    var cropRatio = ""
    var backgroundRatio = ""
    var color = ""
    var checkColor = COLOR
    var typeBlur = ""
    var stt = 0
    var checkBlur = 0
    var checkBlurImage = false
    val backgroundColorAdapter: BackgroundColorAdapter by lazy {
        BackgroundColorAdapter(
            glide
        ) {
            checkColor = COLOR
            if (previewVideo.isPlay()) {
                requireView().btnPlayCrop.setImageResource(R.drawable.ic_play)
                previewVideo.pause()
            }
            updatePreviewColor(it)
            listColor.forEach { backgroundCanvas ->
                updateRcBackgroundColor(backgroundCanvas.id)
            }
        }
    }
    val backgroundGradientAdapter: BackgroundColorAdapter by lazy {
        BackgroundColorAdapter(glide) {
            checkColor = GRADIENT
            color = it.color.toString()
            if (previewVideo.isPlay()) {
                requireView().btnPlayCrop.setImageResource(R.drawable.ic_play)
                previewVideo.pause()
            }
            updatePreviewGradient(it)
            listGradient.forEach { backgroundCanvas ->
                updateRcBackgroundGradient(backgroundCanvas.id)
            }
        }
    }
    val backgroundPatternAdapter: BackgroundColorAdapter by lazy {
        BackgroundColorAdapter(glide) {
            checkColor = 3
            if (previewVideo.isPlay()) {
                requireView().btnPlayCrop.setImageResource(R.drawable.ic_play)
                previewVideo.pause()
            }
            updatePreviewPattern(it)
            Log.d("updatePreviewPattern", "$it")
            listPattern.forEach { backgroundCanvas ->
                updateRcBackgroundPattern(backgroundCanvas.id)
            }
        }
    }
    val backgroundBlurAdapter: BackgroundColorAdapter by lazy {
        BackgroundColorAdapter(glide) {
            color = it.color.toString()
            checkColor = 4
            // The blur callback keeps the tapped item's id, type and blur level as well as its
            // colors.
            stt = it.id
            typeBlur = it.type
            checkBlur = it.blur
            if (previewVideo.isPlay()) {
                requireView().btnPlayCrop.setImageResource(R.drawable.ic_play)
                previewVideo.pause()
            }
            updatePreviewBlur(it)
            listBlur.forEach { backgroundCanvas ->
                updateRcBackgroundBlur(backgroundCanvas.id)
            }
        }
    }

    // previewVideo is assigned before initDataProject and the other setup calls, because the
    // lateinit throws if any of them reads it first.
    override fun init(view: View) {
        logEvent("Canvas_Show")
        val previewContainer =
            requireView().findViewById<FrameLayout>(R.id.previewContainer)
        setShowPreview(previewContainer)
        previewVideo = PreviewVideo(glide, requireContext(), previewContainer, lifecycle)
        initDataProject()
        initOnBackPressed()
        initListener()
        initVideoPreviewCrop()
        initCropView()
        initCropListener()
       showAdsBanner(
           "Canvas",
           requireView().ad_view_group,
           requireView().adsView,
           requireView().ivProgress
       )
    }

    // The data lists are filled before the initRv calls, so each list's view is set up with its
    // items already present.
    private fun initListData() {
        initData()
        initDataBackgroundColor()
        initDataBackgroundGradient()
        initDataBackgroundPattern()
        initDataBackgroundBlur()
        initDataBackground()

        initRvCrop()
        initRvBackground()
        initRvBackgroundColor()
        initRvBackgroundGradient()
        initRvBackgroundBlur()
    }


    override fun subscribeObserver(view: View) {
    }

    override fun screenName(): String = "Canvas_Screenview"
    lateinit var canvasCropRatio: CanvasRatio

    // If the load yields null, nothing is set and no lists are built. A saved background is
    // converted into canvasBackgroundSelect and showView gets false; with none, a white default is
    // used and showView gets true. projectFull is stored before setPreviewData and initListData
    // run, since the crop and NEXT callbacks read it.
    private fun initDataProject() {
        actionProjectViewModel.getProjectByIdFull(this.idProject) {
            if (it != null) {
                if (it.background != null) {
                    canvasBackgroundSelect = CanvasBackground.setBackgroundCanvas(it.background!!)
                    showView(false)
                } else {
                    canvasBackgroundSelect = CanvasBackground(
                        id = 0,
                        color = mutableListOf("#FFFFFF"),
                        type = BACKGROUND_DEFAULT
                    )
                    showView(true)
                }
                Log.d("DevTag", it.toString())
                projectFull = it
                setPreviewData(it)
                initListData()
            }
        }
    }
    // Null until the project loads; the crop and NEXT callbacks skip their project work while it
    // is null.
    var projectFull: ProjectFull? = null
    lateinit var canvasBackgroundRatio: CanvasRatio
    var currentTime = 0L

    // Only a non-null result for RESULT_LOAD_IMG is handled, whatever the resultCode; only
    // FileNotFoundException is caught and printed, other exceptions propagate.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (data != null && requestCode == RESULT_LOAD_IMG) {
                this.requireView().ivAdd.visibility = View.INVISIBLE
                this.requireView().ivDelete.visibility = View.VISIBLE
                this.requireView().ivDeleteImg.visibility = View.VISIBLE
                listBlurUsed.clear()
                listBlurUsed.add(
                    CanvasBackground(
                        id = 0,
                        color = mutableListOf("#FFFFFF"),
                        type = BACKGROUND_DEFAULT
                    )
                )
                // Blurred variants of the picked image, blur levels 1 to 4
                for (i in 1..4) {
                    listBlurUsed.add(
                        CanvasBackground(
                            id = i,
                            url = data.data.toString(),
                            blur = i,
                            type = BACKGROUND_IMAGE
                        )
                    )
                }
                glide.load(data.data)
                    .into(this.requireView().ivDeleteImggg)
                // Position 0 is the white default, so on a fresh pick the selection moves to the
                // first blur level and both rows are notified. Otherwise the current blur level is
                // kept and shown with the new image; for example, positionSelect 3 previews
                // listBlurUsed[3], which has blur 3.
                if (backgroundBlurAdapter.positionSelect == 0) {
                    backgroundBlurAdapter.positionSelect = 1
                    canvasBackgroundSelect = listBlurUsed[1]
                    backgroundBlurAdapter.notifyItemChanged(0, BackgroundColorAdapter.InfoMessageChanged())
                    backgroundBlurAdapter.notifyItemChanged(1, BackgroundColorAdapter.InfoMessageChanged())
                    updatePreviewBlur(listBlurUsed[1])
                }else {
                    updatePreviewBlur(listBlurUsed[backgroundBlurAdapter.positionSelect])
                }
                if (previewVideo.isPlay()) {
                    previewVideo.pause()
                }

                // A copy is submitted, so the next pick's clear and add on listBlurUsed do not
                // change the list the adapter holds.
                backgroundBlurAdapter.submitList(listBlurUsed.toList())
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    // Passing null removes every pending callback and message on the handler, so nothing queued
    // runs while the fragment is paused.
    override fun onPause() {
        super.onPause()
        requireView().btnPlayCrop?.setImageResource(R.drawable.ic_play)
        handler.removeCallbacksAndMessages(null)
    }

    // Bound to the main looper, so posted work runs on the UI thread.
    var handler : Handler = Handler(Looper.getMainLooper())

    // Shared stop step for the crop callbacks: shows the crop view, pauses the preview and resets
    // the play icon.
    private fun pause() {
        requireView().cropView2?.visibility = View.VISIBLE
        previewVideo.pause()
        requireView().btnPlayCrop.setImageResource(R.drawable.ic_play)
    }

    // These vars are static, so listPoint and currentPosition are shared by all instances and keep
    // their values after the view or fragment is gone. RESULT_LOAD_IMG is the request code checked
    // in onActivityResult; COLOR, GRADIENT, BLUR and PATTERN are the categories passed to
    // showViewBackground and stored in checkColor.
    companion object {
        var listPoint = floatArrayOf()
        var currentPosition = 0
        const val RESULT_LOAD_IMG = 200
        const val COLOR = 1
        const val GRADIENT = 2
        const val BLUR = 3
        const val PATTERN = 4
    }
}
