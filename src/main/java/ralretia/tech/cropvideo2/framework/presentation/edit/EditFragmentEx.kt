/*
 * Extension functions that wire up the edit screen's buttons and back handling and route the user
 * to export, canvas, filter or back to video selection. Export runs from the quality dialog: a
 * free-space check compares an estimated output size against checkMemory, then either navigates
 * straight away or first goes through an interstitial ad. navExport renames the project and saves
 * it before navigating. The preview player is released before the export and canvas screens are
 * opened, and the back button and system back both go through onBackPressed.
 */
package ralretia.tech.cropvideo2.framework.presentation.edit

import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.DialogUtils
import ralretia.tech.cropvideo2.util.SizeVideoUtil
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView
import ralretia.tech.cropvideo2.util.showToastInfo

fun EditFragment.navExport(exportQuality: Int) {
    // The pattern has second resolution, so two exports started within the same second get the
    // same name.
    val sdf = SimpleDateFormat("ddMMyyyy_HHmmss", Locale.CANADA)

    val c = Calendar.getInstance()

    val videoFileName = "Video_" + sdf.format(c.timeInMillis)
    projectFull?.let {
        it.project.name = videoFileName
        // Navigation waits for the update callback, so the new name is saved before the export
        // screen is opened by idProject.
        actionProjectViewModel.updateProject(it.project) {
            previewVideo?.release()
            safeNav(
                R.id.editFragment,
                EditFragmentDirections.actionEditFragmentToExportFragment(
                    idProject,
                    exportQuality,
                    type
                )
            )
        }
    }
}

fun EditFragment.initClickView() {
    requireView().findViewById<ImageView>(R.id.btnBackEdit)
        .setPreventDoubleClickScaleView {
            // The current type is passed so the quit dialog picks the right screen to return to.
            onBackPressed(type)
        }
    requireView().findViewById<ImageView>(R.id.btnDownEdit)
        .setPreventDoubleClickScaleView(2000) {
            logEvent("Edit_Export_Tap")
            // Pausing before the dialog keeps the preview from playing behind it; it is not
            // resumed if the user cancels.
            previewVideo?.pause()
            projectFull?.let { project ->
                context?.let { ctx ->
                    DialogUtils.showDialogQuality(
                        ctx,
                        project,
                        { quality ->
                            logParams(
                                "Export_Quality_Param"
                            ) {
                                param("Quality_Check", quality.toString())
                            }
                            // Export only when free space comfortably exceeds the estimated output size
                            if (((SizeVideoUtil.sizeVideoExport(
                                    projectFull!!,
                                    quality
                                ) + 20) * 3.25) < checkMemory()
                            ) {
                                if (Constants.PREMIUM) {
                                    navExport(quality)
                                } else {
                                    // Of the four callbacks, the first and third export and the
                                    // other two do nothing.
                                    showAdInter(
                                        "Edit2_Save",
                                        6000,
                                        getString(R.string.loading_ad),
                                        {
                                            navExport(quality)
                                        },
                                        {

                                        },
                                        {
                                            navExport(quality)
                                        },
                                        {

                                        }
                                    )


                                }
                            } else {
                                view?.showToastInfo(
                                    resources.getString(R.string.toast_full)
                                )
                            }

                        },
                        {
                            logEvent("Export_Cancel_Tap")
                        }
                    )
                }
            }

        }
    requireView().findViewById<RelativeLayout>(R.id.btnCanvas)
        .setPreventDoubleClickScaleView {
            logEvent("Edit_Canvas_Tap")
            // Each placeholder is overwritten by the loop below, so the array holds one path per
            // video in project order.
            val paths = Array(projectFull!!.video.size) { "it = $it" }
            for (i in (0 until projectFull!!.video.size)) {
                paths[i] = projectFull!!.video[i].videoData.path
            }
            // popBackStack returns false when no canvas screen is on the back stack; only then is
            // a new one opened, otherwise the existing one is shown again.
            if (!findNavController().popBackStack(
                    R.id.canvasNewFragment,
                    false
                )
            ) {
                previewVideo?.release()
                safeNav(
                    R.id.editFragment,
                    EditFragmentDirections.actionEditFragmentToCanvasNewFragment(
                        this@initClickView.type,
                        idProject,
                        paths
                    )
                )
            }
        }
    requireView().findViewById<RelativeLayout>(R.id.btnFilter)
        .setPreventDoubleClickScaleView {
            logEvent("Edit_Filter_Tap")
            safeNav(
                R.id.editFragment,
                EditFragmentDirections.actionEditFragmentToFilterFragment(idProject, type)
            )
        }
}

fun EditFragment.initOnBackPressed() {
    // Bound to the fragment's lifecycle, so the callback is removed when the fragment is destroyed
    // and system back shows the same quit dialog as btnBackEdit.
    activity?.onBackPressedDispatcher?.addCallback(this, true) {
        onBackPressed(type)
    }
}

fun EditFragment.onBackPressed(type: String) {
    Log.d("onBackPressed", type)
    logEvent("Edit_Back_Tap")
        // Merge flows return to selectVideoFragment and the others to chooseVideoFragment;
        // inclusive false keeps that destination on screen.
        if (type == "MER" || Constants.IS_MERGING) {
            context?.let { ctx ->
                DialogUtils.showDialogQuit(ctx, {
                    // launchWhenResumed holds the pop until the fragment is resumed, so it does
                    // not run while the fragment is stopped.
                    lifecycleScope.launchWhenResumed {
                        findNavController().popBackStack(R.id.selectVideoFragment, false)
                    }
                }, {})
            }

        } else {
            context?.let { ctx ->
                DialogUtils.showDialogQuit(ctx, {
                    lifecycleScope.launchWhenResumed {
                        findNavController().popBackStack(R.id.chooseVideoFragment, false)
                    }
                }, {})
            }

        }
}

fun checkMemory(): Long {
    val stat = StatFs(Environment.getExternalStorageDirectory().path)
    // Below API 18 the result is -1, so for any non-negative estimate the export check fails and
    // shows the storage-full toast.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        // Bytes are converted to whole megabytes with truncation; for example, 4096-byte blocks
        // with 262144 available gives 1024.
        stat.blockSizeLong * stat.availableBlocksLong / (1024L * 1024L)
    } else {
        -1
    }
}
