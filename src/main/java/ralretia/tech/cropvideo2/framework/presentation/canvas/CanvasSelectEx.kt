/*
 * Extension functions on CanvasFragment that wire up the canvas screen's controls and move its
 * panels between crop mode and background mode. Click handlers change the fragment's shared state,
 * mainly selectCrop, canvasBackgroundSelect and each adapter's positionSelect, and push the crop
 * or background into previewVideo. showView, showViewBackground and showViewEditBackground only
 * change visibility, text colours and the play icon. The imvMore button logs analytics and then
 * saves through actionProjectViewModel.updateProjectFull; its callback calls nextFragment, which
 * releases the preview before navigating. Every view lookup goes through requireView, so these
 * functions run only while the fragment's view exists.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.CanvasBackground
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CropUtil
import ralretia.tech.cropvideo2.framework.presentation.common.customview.PolygonView
import ralretia.tech.cropvideo2.util.DialogUtils
import ralretia.tech.cropvideo2.util.MP4Constants
import ralretia.tech.cropvideo2.util.setPreventDoubleClick

/**
 * Attaches every click and seek listener on the canvas screen. Each handler looks its views up
 * again with requireView on every click instead of caching them, so handlers always act on the
 * current view hierarchy.
 */
fun CanvasFragment.initListener() {
    // Inside this block, this@with is the fragment itself. The nested lambdas that run on
    // projectFull use it to reach fragment members rather than the project receiver.
    with(this) {
        this.requireView().findViewById<ImageView>(R.id.btnBack).setPreventDoubleClick {
            onBackPressed()
        }
        // Acts only when crop mode is not already active and projectFull is non-null. It resets
        // the screen ratio to 1, applies the crop computed from the static
        // CanvasFragment.listPoint at CanvasFragment.currentPosition, refreshes the crop bitmap,
        // and then calls showView(true), which sets selectCrop to true.
        this.requireView().findViewById<TextView>(R.id.tvCrop).setPreventDoubleClick {
            if (!selectCrop) {
                projectFull?.run {
                    previewVideo.setScreenRatio(1f)
                    previewVideo.setCrop(
                        CropUtil.getCrop(CanvasFragment.listPoint, this.video, CanvasFragment.currentPosition),
                        true,
                        null
                    )
                    setBitmapCropView()
                    showView(true)
                }
            }
        }
        // Acts only when leaving crop mode. showView(false) runs first, so selectCrop is already
        // false by the time the crop is reapplied. The Background argument is built only when
        // canvasBackgroundSelect has been initialised; otherwise null is passed.
        this.requireView().findViewById<TextView>(R.id.tvBackground).setPreventDoubleClick {
            projectFull?.run {
                if (selectCrop) {
                    showView(false)
                    previewVideo.setCrop(
                        CropUtil.getCrop(CanvasFragment.listPoint, this.video, CanvasFragment.currentPosition),
                        false,
                        if (isCanvasBackgroundSelectInitialized()) Background(
                            idProject = idProject,
                            type = canvasBackgroundSelect.type,
                            color = canvasBackgroundSelect.color,
                            path = canvasBackgroundSelect.url,
                            idPattern = canvasBackgroundSelect.idPattern,
                            positionInList = canvasBackgroundSelect.id
                        ) else null
                    )
                    // The preview ratio becomes the background ratio's width divided by its
                    // height. This replaces the fixed ratio of 1 that the crop tab sets.
                    this@with.previewVideo.setScreenRatio(canvasBackgroundRatio.with / canvasBackgroundRatio.height)
                    // Behind the same initialisation check as above, so the preview colour is
                    // refreshed only once some background has been selected.
                    if (isCanvasBackgroundSelectInitialized()) {
                        updatePreviewColor(canvasBackgroundSelect)
                    }
                }
            }

        }

        // The four tab handlers (colour 1, gradient 2, blur 3, pattern 4) share one pattern. Each
        // pauses playback, switches the visible tab, takes the item at the adapter's current
        // positionSelect from the matching list as the new selection, and previews it.
        this.requireView().findViewById<TextView>(R.id.tvColor).setPreventDoubleClick {
            pauseVideo()
            showViewEditBackground(1)
            canvasBackgroundSelect = listColor[backgroundColorAdapter.positionSelect]
            updatePreviewColor(canvasBackgroundSelect)
        }
        this.requireView().findViewById<TextView>(R.id.tvGradient).setPreventDoubleClick {
            pauseVideo()
            showViewEditBackground(2)
            canvasBackgroundSelect = listGradient[backgroundGradientAdapter.positionSelect]
            updatePreviewGradient(canvasBackgroundSelect)

        }
        this.requireView().findViewById<TextView>(R.id.tvBlur).setPreventDoubleClick {
            pauseVideo()
            showViewEditBackground(3)
            // ivAdd is visible only while no device image has been added: showViewDelete hides it
            // and the ivDelete handler shows it again. So visibility decides whether the selection
            // comes from listBlur or from listBlurUsed.
            canvasBackgroundSelect = if (this@with.requireView().findViewById<ImageView>(R.id.ivAdd).visibility
                == View.VISIBLE
            ) {
                listBlur[backgroundBlurAdapter.positionSelect]
            } else {
                listBlurUsed[backgroundBlurAdapter.positionSelect]
            }
            updatePreviewBlur(canvasBackgroundSelect)
        }
        this.requireView().findViewById<TextView>(R.id.tvPattern).setPreventDoubleClick {
            pauseVideo()
            showViewEditBackground(4)
            canvasBackgroundSelect = listPattern[backgroundPatternAdapter.positionSelect]
            updatePreviewPattern(canvasBackgroundSelect)
        }
        // Opens the system image picker for any image type. The result comes back to the fragment
        // with request code 200.
        this.requireView().findViewById<ImageView>(R.id.ivAdd).setPreventDoubleClick {
            pauseVideo()
            val photoPickerIntent = Intent(Intent.ACTION_PICK)
            photoPickerIntent.type = "image/*"
            startActivityForResult(photoPickerIntent, 200)
        }

        // Undoes an added image. It takes the selection from listBlur at the same positionSelect
        // index, resubmits listBlur to the blur adapter, and restores the icon state that
        // showViewDelete changed.
        this.requireView().findViewById<ImageView>(R.id.ivDelete).setPreventDoubleClick {
            pauseVideo()
            canvasBackgroundSelect = listBlur[backgroundBlurAdapter.positionSelect]
            updatePreviewBlur(canvasBackgroundSelect)
            backgroundBlurAdapter.submitList(listBlur)
            this.requireView().findViewById<ImageView>(R.id.ivAdd).visibility = View.VISIBLE
            this.requireView().findViewById<ImageView>(R.id.ivDelete).visibility = View.INVISIBLE
            this.requireView().findViewById<CardView>(R.id.ivDeleteImg).visibility = View.INVISIBLE
        }

        // Discards the background edit. The branch is chosen by the selection's type, and each
        // branch refreshes the adapter row of the previous selection's id, resets positionSelect
        // to 0, and refreshes row 0. For example, a colour at id 5 refreshes rows 5 and 0. A
        // colour-type selection with an empty colour list resets the gradient adapter instead.
        // Image and blur selections both reset the blur adapter.
        this.requireView().findViewById<ImageView>(R.id.btnCancel).setPreventDoubleClick {
            pauseVideo()
            when (canvasBackgroundSelect.type) {
                MP4Constants.BACKGROUND_COLOR -> {
                    if (canvasBackgroundSelect.color.isNotEmpty()) {
                        updateRcBackgroundColor(canvasBackgroundSelect.id)
                        backgroundColorAdapter.positionSelect = 0
                        updateRcBackgroundColor(0)
                    } else {
                        updateRcBackgroundGradient(canvasBackgroundSelect.id)
                        backgroundGradientAdapter.positionSelect = 0
                        updateRcBackgroundGradient(0)
                    }
                }
                MP4Constants.BACKGROUND_TEMPLATE -> {
                    updateRcBackgroundPattern(canvasBackgroundSelect.id)
                    backgroundPatternAdapter.positionSelect = 0
                    updateRcBackgroundPattern(0)
                }
                MP4Constants.BACKGROUND_IMAGE -> {
                    updateRcBackgroundBlur(canvasBackgroundSelect.id)
                    backgroundBlurAdapter.positionSelect = 0
                    updateRcBackgroundBlur(0)
                }
                MP4Constants.BACKGROUND_BLUR -> {
                    updateRcBackgroundBlur(canvasBackgroundSelect.id)
                    backgroundBlurAdapter.positionSelect = 0
                    updateRcBackgroundBlur(0)
                }
            }
            // Back to the default white background, both in fragment state and in the preview.
            // onBackPressed makes the same reset, but it leaves the adapter positions alone.
            canvasBackgroundSelect = CanvasBackground(
                0,
                color = mutableListOf("#FFFFFF"),
                type = MP4Constants.BACKGROUND_DEFAULT
            )
            previewVideo.setBackground(
                Background(
                    idProject = idProject, type = MP4Constants.BACKGROUND_DEFAULT, positionInList = 0
                )
            )

            // With isSelect false, showViewBackground ignores the second argument.
            showViewBackground(isSelect = false, 1)

        }
        // Unlike cancel, apply keeps canvasBackgroundSelect and the preview as they are and only
        // closes the edit panel.
        this.requireView().findViewById<TextView>(R.id.tvApply).setPreventDoubleClick {
            showViewBackground(isSelect = false, 1)
        }
        // Logs which mode is active, both ratios and the background details, and then saves the
        // project. Nothing is saved and no navigation happens when projectFull is null.
        this.requireView().findViewById<ImageView>(R.id.imvMore).setPreventDoubleClick {
        if (selectCrop) {
        logParams("Canvas_Feature_Param") {
            param("Feature_Check", "Crop")
        }
        }
        else {
        logParams("Canvas_Feature_Param") {
        param("Feature_Check", "Canvas")
        }
        }

        logParams("Canvas_CropRatio_Param") {
        param("CropRatio_Check", cropRatio)
        }

        logParams("Canvas_BackgroundRatio_Param") {
        param("Background Ratio_Check", backgroundRatio)
        }

        // checkColor chooses the event: 1 logs color, 2 logs color as a gradient, 3 logs stt as
        // the pattern, and any other value is treated as blur.
        if (checkColor == 1) {
        logParams("Background_Color_Check") {
        param("Color", color)
        }
        }
        else if (checkColor==2){
            logParams("Background_Gradient_Check") {
                param("Gradient", color)
            }
        }
        else if (checkColor==3){
            logParams("Background_Pattern_Param") {
                param("Pattern", stt.toString())
            }
        }
        else {
        // typeBlur equal to BACKGROUND_IMAGE logs one fixed text and any other value logs the
        // other. The blur level from checkBlur is then logged in both cases.
        if (typeBlur==MP4Constants.BACKGROUND_IMAGE) {
        logParams("Background_Blur_Param") {
        param("Blur_Check", "Sử dụng hình ảnh thiết bị thêm vào")
        }
        }
        else {
        logParams("Background_Blur_Param") {
        param("Blur_Check", "Sử dụng mặc định hình ảnh video")
        }
        }

        logParams("Background_BlurLevel_Param") {
        param("BlurLevel_Check", "Level $checkBlur")
        }
        }
            // In crop mode, screenRatio is set to -1f and the polygon points are read from
            // cropView2. When the points are non-null and isOrigin is false, project.video is
            // replaced by the crop computed at the preview's current position. If the points are
            // null, video stays unchanged.
            projectFull?.let { project ->
                if (selectCrop) {
                    project.project.screenRatio = -1f
                    val listPoint =
                        this.requireView().findViewById<PolygonView>(R.id.cropView2).getListValue()
                    listPoint?.run {
                        if (!isOrigin) {
                            project.video = CropUtil.getCrop(
                                this, project.video, previewVideo.getCurrentVideoPosition()
                            ).toMutableList()
                        }
                    }
                    // The trailing positional null fills the fourth parameter, which the
                    // background branch names canvasBackgroundSelect, so a crop save sends no
                    // background. The save callback navigates onward.
                    actionProjectViewModel.updateProjectFull(
                        type = "UPDATE_CROP",
                        projectFull = project,
                        canvasBackgroundRatio = this@with.canvasCropRatio, null
                    ) {
                        nextFragment()
                    }
                } else {
                    // In background mode, the current ratio and selection are saved. If
                    // canvasBackgroundSelect was never initialised, reading it here throws, as it
                    // is read without the check used elsewhere.
                    actionProjectViewModel.updateProjectFull(
                        type = "UPDATE_BACKGROUND",
                        projectFull = project,
                        canvasBackgroundRatio = canvasBackgroundRatio,
                        canvasBackgroundSelect = canvasBackgroundSelect
                    ) {
                        nextFragment()
                    }
                }
            }
        }



        // In crop mode, pressing play first calls setCrop so playback uses the polygon as
        // currently drawn. In background mode it only toggles. In both modes the icon is set
        // before pause or play so it matches the new state.
        this.requireView().findViewById<ImageView>(R.id.btnPlayCrop).setPreventDoubleClick {
            if (selectCrop) {
                if (previewVideo.isPlay()) {
                    this@with.requireView().findViewById<ImageView>(R.id.btnPlayCrop)
                        .setImageResource(R.drawable.ic_play)
                    previewVideo.pause()
                } else {
                    setCrop()
                    this@with.requireView().findViewById<ImageView>(R.id.btnPlayCrop)
                        .setImageResource(R.drawable.ic_pause)
                    previewVideo.play()
                }
            } else {
                if (previewVideo.isPlay()) {
                    this@with.requireView().findViewById<ImageView>(R.id.btnPlayCrop)
                        .setImageResource(R.drawable.ic_play)
                    previewVideo.pause()
                } else {
                    this@with.requireView().findViewById<ImageView>(R.id.btnPlayCrop)
                        .setImageResource(R.drawable.ic_pause)
                    previewVideo.play()
                }
            }
        }
        // Swallows clicks on the control bar
        this.requireView().findViewById<View>(R.id.layoutControl).setPreventDoubleClick {
        }
        // Only releasing the thumb does anything. The preview seeks to the bar's progress as a
        // Long, and the crop bitmap is refreshed. Dragging itself does not seek. The seekBar!!
        // throws if the framework passes null.
        this@with.requireView().findViewById<SeekBar>(R.id.sbPlayCrop)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?, progress: Int, fromUser: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    previewVideo.seekTo(seekBar!!.progress.toLong())
                    setBitmapCropView()
                }
            })
    }
}


/**
 * Acts only while playing. The icon is reset to play alongside the pause so the button and the
 * player stay in step.
 */
fun CanvasFragment.pauseVideo() {
    if (previewVideo.isPlay()) {
        requireView().findViewById<ImageView>(R.id.btnPlayCrop)
            .setImageResource(R.drawable.ic_play)
        previewVideo.pause()
    }
}


/**
 * Reapplies the crop from cropView2's current points. Nothing happens if the points or projectFull
 * are null. When isOrigin is true the crop is skipped, but the seek to currentTime still happens.
 */
fun CanvasFragment.setCrop() {
    val listPoint = requireView().findViewById<PolygonView>(R.id.cropView2).getListValue()

    listPoint?.let { points ->
        projectFull?.run {
            if (!isOrigin) {
                Log.d("crop123", "aa")
                previewVideo.setCrop(
                    CropUtil.getCrop(
                        points, this.video, previewVideo.getCurrentVideoPosition()
                    ), true, null
                )

            }
            previewVideo.seekTo(currentTime)
        }

    }

}


/**
 * Registers a back callback owned by the fragment's lifecycle, so system back goes through
 * onBackPressed and the callback is dropped when the fragment is destroyed. Nothing is registered
 * when activity is null.
 */
fun CanvasFragment.initOnBackPressed() {
    activity?.apply {
        onBackPressedDispatcher?.addCallback(this@initOnBackPressed, true) {
            this@initOnBackPressed.onBackPressed()
        }
    }
}

/**
 * Logs the tap first. When the background edit panel is open, back discards the selection and
 * closes the panel instead of leaving the screen. Otherwise it asks for confirmation: confirming
 * pops the back stack and cancelling does nothing. With no context, no dialog is shown.
 */
fun CanvasFragment.onBackPressed() {
    logEvent("Canvas_Back_Tap")
    if (requireView().findViewById<ConstraintLayout>(R.id.clBottomCanvasBackground).visibility == View.VISIBLE) {
        canvasBackgroundSelect = CanvasBackground(
            0,
            color = mutableListOf("#FFFFFF"),
            type = MP4Constants.BACKGROUND_DEFAULT
        )
        previewVideo.setBackground(
            Background(
                idProject = idProject, type = MP4Constants.BACKGROUND_DEFAULT, positionInList = 0
            )
        )
        showViewBackground(isSelect = false, 1)
    } else {
        context?.run {
            with(DialogUtils) { this@run.showDialogBack(onBack = {
                this@onBackPressed.findNavController().popBackStack()
            }, onCancel = {
            }) }
        }
    }
}

/**
 * The preview is released before navigation, so it must not be used after this call. The canvas
 * destination id is passed to safeNav together with the action to the edit screen, which carries
 * idProject and type.
 */
fun CanvasFragment.nextFragment() {

    previewVideo.release()
    safeNav(
        R.id.canvasFragment,
        CanvasFragmentDirections.actionCanvasFragmentToEditFragment(idProject, type)
    )
}


/**
 * selectCrop is written before any view change, so handlers read the new mode right away. Both
 * branches pause playback and reset the icon. The crop branch shows the polygon, the crop
 * underline and the crop ratio list, and hides their background counterparts. The other branch
 * does the reverse and also makes previewContainer visible. White text marks the active tab and
 * white_opa56 marks the inactive one.
 */
fun CanvasFragment.showView(isCrop: Boolean) {
    selectCrop = isCrop
    if (isCrop) {
        if (previewVideo.isPlay()) {
            previewVideo.pause()
        }
        this.requireView().findViewById<ImageView>(R.id.btnPlayCrop)
            .setImageResource(R.drawable.ic_play)
        this.requireView().findViewById<TextView>(R.id.tvCrop)
            .setTextColor(resources.getColor(R.color.white))
        this.requireView().findViewById<TextView>(R.id.tvBackground)
            .setTextColor(resources.getColor(R.color.white_opa56))
        this.requireView().findViewById<PolygonView>(R.id.cropView2)?.visibility = View.VISIBLE
        this.requireView().findViewById<View>(R.id.vCrop)?.visibility = View.VISIBLE
        this.requireView().findViewById<RecyclerView>(R.id.rcCrop)?.visibility = View.VISIBLE
        this.requireView().findViewById<View>(R.id.vBackground)?.visibility = View.INVISIBLE
        this.requireView().findViewById<RecyclerView>(R.id.rcBackgroundRatio)?.visibility =
            View.INVISIBLE
    } else {
        if (previewVideo.isPlay()) {
            previewVideo.pause()
        }
        this.requireView().findViewById<ImageView>(R.id.btnPlayCrop)
            ?.setImageResource(R.drawable.ic_play)
        this.requireView().findViewById<TextView>(R.id.tvCrop)
            ?.setTextColor(resources.getColor(R.color.white_opa56))
        this.requireView().findViewById<TextView>(R.id.tvBackground)
            ?.setTextColor(resources.getColor(R.color.white))
        this.requireView().findViewById<View>(R.id.vCrop)?.visibility = View.INVISIBLE
        this.requireView().findViewById<RecyclerView>(R.id.rcCrop)?.visibility = View.INVISIBLE
        this.requireView().findViewById<PolygonView>(R.id.cropView2)?.visibility = View.INVISIBLE
        this.requireView().findViewById<View>(R.id.vBackground)?.visibility = View.VISIBLE
        this.requireView().findViewById<RecyclerView>(R.id.rcBackgroundRatio)?.visibility =
            View.VISIBLE
        this.requireView().findViewById<FrameLayout>(R.id.previewContainer)?.visibility =
            View.VISIBLE

    }
}


/**
 * With isSelect true, it hides the canvas bars and shows the background edit panels, then opens
 * tab select through showViewEditBackground. With isSelect false, it restores the canvas bars and
 * hides the edit panel; select is ignored.
 */
fun CanvasFragment.showViewBackground(isSelect: Boolean, select: Int) {
    if (isSelect) {
        this.requireView().findViewById<ConstraintLayout>(R.id.clBottomCanvas).visibility =
            View.INVISIBLE
        this.requireView().findViewById<ConstraintLayout>(R.id.clRcCropBackground).visibility =
            View.INVISIBLE
        this.requireView().findViewById<ConstraintLayout>(R.id.clBottomCanvasBackground).visibility =
            View.VISIBLE
        this.requireView().findViewById<ConstraintLayout>(R.id.clCanvasBackground).visibility =
            View.VISIBLE
        this.requireView().findViewById<ConstraintLayout>(R.id.clCanvas).visibility =
            View.INVISIBLE
        this.showViewEditBackground(select)
    } else {
        this.requireView().findViewById<ConstraintLayout>(R.id.clCanvasBackground).visibility =
            View.INVISIBLE
        this.requireView().findViewById<ConstraintLayout>(R.id.clCanvas).visibility = View.VISIBLE
        this.requireView().findViewById<ConstraintLayout>(R.id.clBottomCanvas).visibility =
            View.VISIBLE
        this.requireView().findViewById<ConstraintLayout>(R.id.clRcCropBackground).visibility =
            View.VISIBLE
        this.requireView().findViewById<ConstraintLayout>(R.id.clBottomCanvasBackground).visibility =
            View.INVISIBLE
    }
}


/**
 * Logs Canvas_Edit_Tap on every call, including tab clicks and showViewBackground(true). For
 * select 1 to 4 it shows exactly one of rcColor, rcGradient, clBlur and rcPattern, together with
 * its underline and a white title, and hides and dims the other three. Any other value only logs.
 */
fun CanvasFragment.showViewEditBackground(select: Int) {
    logEvent("Canvas_Edit_Tap")
    when (select) {
        1 -> {
            this.requireView().findViewById<RecyclerView>(R.id.rcColor).visibility = View.VISIBLE
            this.requireView().findViewById<View>(R.id.vColor).visibility = View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.tvColor)
                .setTextColor(resources.getColor(R.color.white))
            this.requireView().findViewById<RecyclerView>(R.id.rcGradient).visibility =
                View.INVISIBLE
            this.requireView().findViewById<View>(R.id.vGradient).visibility = View.INVISIBLE
            this.requireView().findViewById<TextView>(R.id.tvGradient)
                .setTextColor(resources.getColor(R.color.white_opa56))
            this.requireView().findViewById<ConstraintLayout>(R.id.clBlur).visibility =
                View.INVISIBLE
            this.requireView().findViewById<View>(R.id.vBlur).visibility = View.INVISIBLE
            this.requireView().findViewById<TextView>(R.id.tvBlur)
                .setTextColor(resources.getColor(R.color.white_opa56))
            this.requireView().findViewById<RecyclerView>(R.id.rcPattern).visibility =
                View.INVISIBLE
            this.requireView().findViewById<View>(R.id.vPattern).visibility = View.INVISIBLE
            this.requireView().findViewById<TextView>(R.id.tvPattern)
                .setTextColor(resources.getColor(R.color.white_opa56))
        }
        2 -> {
            this.requireView().findViewById<RecyclerView>(R.id.rcColor).visibility = View.INVISIBLE
            this.requireView().findViewById<View>(R.id.vColor).visibility = View.INVISIBLE
            this.requireView().findViewById<TextView>(R.id.tvColor)
                .setTextColor(resources.getColor(R.color.white_opa56))
            this.requireView().findViewById<RecyclerView>(R.id.rcGradient).visibility =
                View.VISIBLE
            this.requireView().findViewById<View>(R.id.vGradient).visibility = View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.tvGradient)
                .setTextColor(resources.getColor(R.color.white))
            this.requireView().findViewById<ConstraintLayout>(R.id.clBlur).visibility =
                View.INVISIBLE
            this.requireView().findViewById<View>(R.id.vBlur).visibility = View.INVISIBLE
            this.requireView().findViewById<TextView>(R.id.tvBlur)
                .setTextColor(resources.getColor(R.color.white_opa56))
            this.requireView().findViewById<RecyclerView>(R.id.rcPattern).visibility =
                View.INVISIBLE
            this.requireView().findViewById<View>(R.id.vPattern).visibility = View.INVISIBLE
            this.requireView().findViewById<TextView>(R.id.tvPattern)
                .setTextColor(resources.getColor(R.color.white_opa56))
        }
        3 -> {
            this.requireView().findViewById<RecyclerView>(R.id.rcColor).visibility = View.INVISIBLE
            this.requireView().findViewById<View>(R.id.vColor).visibility = View.INVISIBLE
            this.requireView().findViewById<TextView>(R.id.tvColor)
                .setTextColor(resources.getColor(R.color.white_opa56))
            this.requireView().findViewById<RecyclerView>(R.id.rcGradient).visibility =
                View.INVISIBLE
            this.requireView().findViewById<View>(R.id.vGradient).visibility = View.INVISIBLE
            this.requireView().findViewById<TextView>(R.id.tvGradient)
                .setTextColor(resources.getColor(R.color.white_opa56))
            this.requireView().findViewById<ConstraintLayout>(R.id.clBlur).visibility =
                View.VISIBLE
            this.requireView().findViewById<View>(R.id.vBlur).visibility = View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.tvBlur)
                .setTextColor(resources.getColor(R.color.white))
            this.requireView().findViewById<RecyclerView>(R.id.rcPattern).visibility =
                View.INVISIBLE
            this.requireView().findViewById<View>(R.id.vPattern).visibility = View.INVISIBLE
            this.requireView().findViewById<TextView>(R.id.tvPattern)
                .setTextColor(resources.getColor(R.color.white_opa56))
        }
        4 -> {
            this.requireView().findViewById<RecyclerView>(R.id.rcColor).visibility = View.INVISIBLE
            this.requireView().findViewById<View>(R.id.vColor).visibility = View.INVISIBLE
            this.requireView().findViewById<TextView>(R.id.tvColor)
                .setTextColor(resources.getColor(R.color.white_opa56))
            this.requireView().findViewById<RecyclerView>(R.id.rcGradient).visibility =
                View.INVISIBLE
            this.requireView().findViewById<View>(R.id.vGradient).visibility = View.INVISIBLE
            this.requireView().findViewById<TextView>(R.id.tvGradient)
                .setTextColor(resources.getColor(R.color.white_opa56))
            this.requireView().findViewById<ConstraintLayout>(R.id.clBlur).visibility =
                View.INVISIBLE
            this.requireView().findViewById<View>(R.id.vBlur).visibility = View.INVISIBLE
            this.requireView().findViewById<TextView>(R.id.tvBlur)
                .setTextColor(resources.getColor(R.color.white_opa56))
            this.requireView().findViewById<RecyclerView>(R.id.rcPattern).visibility =
                View.VISIBLE
            this.requireView().findViewById<View>(R.id.vPattern).visibility = View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.tvPattern)
                .setTextColor(resources.getColor(R.color.white))
        }
    }
}

/**
 * Swaps the add icon for the delete controls after an image is added. The blur tab handler reads
 * ivAdd's visibility to pick listBlurUsed, and the ivDelete handler reverses this swap.
 */
fun CanvasFragment.showViewDelete() {
    this.requireView().findViewById<ImageView>(R.id.ivAdd).visibility = View.INVISIBLE
    this.requireView().findViewById<ImageView>(R.id.ivDelete).visibility = View.VISIBLE
    this.requireView().findViewById<CardView>(R.id.ivDeleteImg).visibility = View.VISIBLE
}
