/*
 * Extension functions that run the crop/canvas screen of CanvasNewFragment. They wire its buttons,
 * seek bar and system back to the preview player, the background panel and the project save. Two
 * background states are kept: canvasBackgroundSelect is the pick being edited in the panel, and
 * canvasBackgroundSelectApply is the pick that Apply confirmed. Only the applied one is logged and
 * saved. selectCrop, set by showView, decides whether play prepares a crop first and whether the
 * "more" button saves a crop or a background. That save hands nextFragment to the view model as
 * its callback, and nextFragment releases the preview before it navigates.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.new_

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.CanvasBackground
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CropUtil
import ralretia.tech.cropvideo2.framework.presentation.canvas.new_.viewpager.CanvasPagerAdapter
import ralretia.tech.cropvideo2.framework.presentation.common.customview.PolygonView
import ralretia.tech.cropvideo2.util.DialogUtils
import ralretia.tech.cropvideo2.util.MP4Constants
import ralretia.tech.cropvideo2.util.setPreventDoubleClick

/**
 * Sets the handlers once the view exists. Every lookup uses requireView(), so this must run after
 * the view is created and before it is destroyed.
 */
fun CanvasNewFragment.initListener() {
    requireView().findViewById<ImageView>(R.id.btnBack).setPreventDoubleClick {
        onBackPressed()
    }
    requireView().findViewById<ImageView>(R.id.btnCancel).setPreventDoubleClick {
        // Cancel discards the edit by copying the applied background back over the working pick.
        // Copying keeps the two from sharing one object, so later edits in the panel cannot change
        // the applied value.
        canvasBackgroundSelect = canvasBackgroundSelectApply!!.copy()
        // The tabs' kept picks go back to the applied background too, so reopening the panel does
        // not send the cancelled pick again.
        CanvasBackground.setBackgroundCanvas(Background.setBackground(idProject, canvasBackgroundSelectApply!!))
        // Page 1 of the pager gets an InfoMessageGoneView payload, so only that page redraws, and
        // with a partial update.
        adapterCanvas?.notifyItemChanged(
            1,
            CanvasPagerAdapter.InfoMessageGoneView()
        )
        setBackgroundClick()
        showViewBackground(false)
    }
    requireView().findViewById<TextView>(R.id.tvApply).setPreventDoubleClick {
        // Apply also stores a copy, so further picks in the panel do not leak into the applied
        // background until Apply is tapped again.
        canvasBackgroundSelectApply =
            canvasBackgroundSelect?.copy()
        adapterCanvas?.notifyItemChanged(
            1,
            CanvasPagerAdapter.InfoMessageGoneView()
        )
        showViewBackground(false)
    }
    requireView().findViewById<ImageView>(R.id.btnPlayCrop).setPreventDoubleClick {
        // Both modes toggle play and pause and swap the icon. Crop mode differs only in calling
        // setCrop before play, so playback uses the current polygon.
        if (selectCrop) {
            if (previewVideo.isPlay()) {
                requireView().findViewById<ImageView>(R.id.btnPlayCrop)
                    .setImageResource(R.drawable.ic_play)
                previewVideo.pause()
            } else {
                setCrop()
                requireView().findViewById<ImageView>(R.id.btnPlayCrop)
                    .setImageResource(R.drawable.ic_pause)
                previewVideo.play()
            }
        } else {
            if (previewVideo.isPlay()) {
                requireView().findViewById<ImageView>(R.id.btnPlayCrop)
                    .setImageResource(R.drawable.ic_play)
                previewVideo.pause()
            } else {
                requireView().findViewById<ImageView>(R.id.btnPlayCrop)
                    .setImageResource(R.drawable.ic_pause)
                previewVideo.play()
            }
        }
    }
    // A no-op handler on the control bar.
    requireView().findViewById<View>(R.id.layoutControl).setPreventDoubleClick {}
    requireView().findViewById<SeekBar>(R.id.sbPlayCrop)
        .setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Seeking happens only when the drag ends, not on every progress change. The crop
            // view's bitmap is then refreshed for the new frame.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                previewVideo.seekTo(seekBar!!.progress.toLong())
                setBitmapCropView()
            }

        })

    requireView().findViewById<ImageView>(R.id.imvMore).setPreventDoubleClick {
        Log.d("DEVLOG", "initCropView: ${CanvasNewFragment.listPoint}")
        // Before saving, analytics events record the mode, both ratios and the applied background.
        // The !! reads need canvasCropRatio, canvasBackgroundRatio and canvasBackgroundSelectApply
        // to be set before this tap.
        if (selectCrop) {
            logParams("Canvas_Feature_Param") {
                param("Feature_Check", "Crop")
            }
        } else {
            logParams("Canvas_Feature_Param") {
                param("Feature_Check", "Canvas")
            }
        }
        logParams("Canvas_CropRatio_Param") {
            param("CropRatio_Check", canvasCropRatio!!.name)
        }
        logParams("Canvas_BackgroundRatio_Param") {
            param("Background Ratio_Check", canvasBackgroundRatio!!.name)
        }
        if (canvasBackgroundSelectApply!!.type == MP4Constants.BACKGROUND_COLOR) {
            // A color list with one entry, such as ["#FFFFFF"], logs as a plain color. Two or more
            // entries log as a gradient.
            if (canvasBackgroundSelectApply!!.color.size == 1) {
                logParams("Background_Color_Check") {
                    param("Color", canvasBackgroundSelectApply!!.color.toString())
                }
            } else {
                logParams("Background_Gradient_Check") {
                    param("Gradient", canvasBackgroundSelectApply!!.color.toString())
                }
            }
        } else {
            if (canvasBackgroundSelectApply!!.type == MP4Constants.BACKGROUND_TEMPLATE) {
                logParams("Background_Pattern_Param") {
                    param("Pattern", canvasBackgroundSelectApply!!.id.toString())
                }
            } else {
                // Image and every other non-template type both log a blur source and then the blur
                // level. Only the source text differs.
                if (canvasBackgroundSelectApply!!.type == MP4Constants.BACKGROUND_IMAGE) {
                    logParams("Background_Blur_Param") {
                        param("Blur_Check", "Sử dụng hình ảnh thiết bị thêm vào")
                    }
                } else {
                    logParams("Background_Blur_Param") {
                        param("Blur_Check", "Sử dụng mặc định hình ảnh video")
                    }
                }
                logParams("Background_BlurLevel_Param") {
                    param("BlurLevel_Check", "Level ${canvasBackgroundSelectApply!!.blur}")
                }
            }
        }
        // If projectFull is null, nothing is saved and the screen does not navigate.
        projectFull?.let {project ->
            if (selectCrop){
                // A crop save passes canvasCropRatio and a null background, and sets screenRatio
                // to -1F. A background save passes the background ratio and the applied background
                // instead.
                project.project.screenRatio = -1F
                val listP = requireView().findViewById<PolygonView>(R.id.cropView2).getListValue()
                // The project video is replaced with a cropped copy when polygon values exist;
                // Origin's are the whole frame. Otherwise it is saved unchanged.
                if (listP != null){
                    project.video = CropUtil.getCrop(listP,project.video,previewVideo.getCurrentVideoPosition()).toMutableList()
                }
                actionProjectViewModel.updateProjectFull(
                    "UPDATE_CROP",
                    project,
                    canvasCropRatio,
                    null) { nextFragment() }
            }else{
                actionProjectViewModel.updateProjectFull(
                    "UPDATE_BACKGROUND",
                    project,
                    canvasBackgroundRatio,
                    canvasBackgroundSelectApply) { nextFragment() }
            }
        }
    }
}
/**
 * Pauses only when the preview is playing, and resets the play icon to match.
 */
fun CanvasNewFragment.pauseVideo(){
    if (previewVideo.isPlay()) {
        requireView().findViewById<ImageView>(R.id.btnPlayCrop)
            .setImageResource(R.drawable.ic_play)
        previewVideo.pause()
    }
}
/**
 * Does nothing unless the polygon returns values and a project is loaded. With origin selected, no
 * crop is applied, but the preview still seeks back to currentTime.
 */
fun CanvasNewFragment.setCrop(){
    val listValue = requireView().findViewById<PolygonView>(R.id.cropView2).getListValue()
    if (listValue != null){
        projectFull?.let { project ->
            project.video
            if (!isOrigin){
                Log.d("crop123", "aa")
                // The crop is computed from the polygon, the project's video list and the current
                // playback position.
                previewVideo.setCrop(CropUtil.getCrop(listValue,project.video,previewVideo.getCurrentVideoPosition()),true, null)
            }
            previewVideo.seekTo(currentTime)
        }
    }


}
/**
 * The preview is released first, so it must not be used after this call. The edit screen gets the
 * same idProject and type.
 */
fun CanvasNewFragment.nextFragment() {
    previewVideo.release()
    safeNav(
        R.id.canvasNewFragment,
        CanvasNewFragmentDirections.actionCanvasNewFragmentToEditFragment(
            idProject,
            type
        )
    )
}

/**
 * selectCrop is set before anything else, so later play and save taps follow the new mode. Either
 * way the preview is paused and shows the play icon.
 */
fun CanvasNewFragment.showView(isCrop: Boolean) {
    selectCrop = isCrop
    if (isCrop) {
        if (previewVideo.isPlay()) {
            previewVideo.pause()
        }
        requireView().findViewById<ImageView>(R.id.btnPlayCrop)
            .setImageResource(R.drawable.ic_play)
        requireView().findViewById<PolygonView>(R.id.cropView2)?.setVisibility(View.VISIBLE)
    } else {
        if (previewVideo.isPlay()) {
            previewVideo.pause()
        }
        requireView().findViewById<ImageView>(R.id.btnPlayCrop)
            ?.setImageResource(R.drawable.ic_play)
        // INVISIBLE hides the polygon but keeps its layout space, so the preview does not shift.
        // Crop mode leaves the preview container's visibility as it is.
        requireView().findViewById<PolygonView>(R.id.cropView2)?.setVisibility(View.INVISIBLE)
        requireView().findViewById<FrameLayout>(R.id.previewContainer)?.setVisibility(View.VISIBLE)
    }
}
/**
 * The bottom bar and the background panel are shown one at a time. The panel is hidden with
 * INVISIBLE, and onBackPressed reads that visibility to decide what back does.
 */
fun CanvasNewFragment.showViewBackground(isShow: Boolean) {
    if (isShow) {
        requireView().findViewById<Toolbar>(R.id.bottomBar).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.clCanvasBackground).visibility =
            View.VISIBLE
    } else {
        requireView().findViewById<Toolbar>(R.id.bottomBar).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.clCanvasBackground).visibility =
            View.INVISIBLE
    }

}

fun CanvasNewFragment.initOnBackPressed() {
    activity?.let {
        // The callback is enabled and bound to this fragment's lifecycle. It routes the system
        // back gesture to the same handler as the back button.
        it.onBackPressedDispatcher?.addCallback(
            this, true
        ) {
            onBackPressed()
        }
    }
}

fun CanvasNewFragment.onBackPressed() {
    logEvent("Canvas_Back_Tap")
    // With the panel open, back closes it. It resets the working pick to a default white
    // background with id 0, not to the applied one, and leaves the tabs' kept picks as they are.
    if (requireView().findViewById<ConstraintLayout>(R.id.clCanvasBackground).visibility == View.VISIBLE) {
        canvasBackgroundSelect = CanvasBackground(0, color = mutableListOf("#FFFFFF"), type = MP4Constants.BACKGROUND_DEFAULT)
        adapterCanvas?.notifyItemChanged(
            1,
            CanvasPagerAdapter.InfoMessageGoneView()
        )
        setBackgroundClick()
        showViewBackground(false)
    } else {
        context?.let { ct ->
            with(DialogUtils) { ct.showDialogBack({
                findNavController().popBackStack()
            }, {
            }) }
        }
    }
}
/**
 * Logs the background category of the loaded project. A null background and BACKGROUND_DEFAULT
 * both count as "Color". A color list longer than one counts as "Gradient", so ["#000000",
 * "#FFFFFF"] logs Gradient. Any type not matched, image included, logs "Blur".
 */
fun CanvasNewFragment.actionNext(){
    projectFull?.let {
        if (it.background != null){
            it.background?.let { background ->
                when(background.type){
                    MP4Constants.BACKGROUND_COLOR -> {
                        if (background.color.size > 1){
                            logParams("Background_Category_Param") {
                                param("Category_Check", "Gradient")
                            }
                        }else{
                            logParams("Background_Category_Param") {
                                param("Category_Check", "Color")
                            }
                        }
                    }
                    MP4Constants.BACKGROUND_TEMPLATE -> {
                        logParams("Background_Category_Param") {
                            param("Category_Check", "Pattern")
                        }
                    }
                    MP4Constants.BACKGROUND_DEFAULT -> {
                        logParams("Background_Category_Param") {
                            param("Category_Check", "Color")
                        }
                    }
                    else -> {
                        logParams("Background_Category_Param") {
                            param("Category_Check", "Blur")
                        }
                    }
                }
            }
        }else{
            logParams("Background_Category_Param") {
                param("Category_Check", "Color")
            }
        }
    }
}
