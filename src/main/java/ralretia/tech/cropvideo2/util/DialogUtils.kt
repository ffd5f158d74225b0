/*
 * Builds the app's confirmation, error-report, export-quality and share dialogs as extension
 * functions on Context or Fragment, with plain wrappers for callers that pass the context as an
 * argument. Each Context dialog follows the same order: inflate a layout, build a non-cancelable
 * AlertDialog, make its window background transparent, show it, then wire two buttons. Each button
 * runs the caller's callback before dismissing the dialog. No state is shared between calls, so
 * every call builds a fresh dialog and view.
 */
package ralretia.tech.cropvideo2.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.test.dialognew.DialogLib
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.export.export_done.ShareData
import java.text.DecimalFormat

/**
 * Holds no fields beyond the three export constants, so every function here is stateless.
 */
object DialogUtils {
    /**
     * These values go both into SizeVideoUtil.sizeVideoExport for the size labels and into
     * onExport, so the size a user reads and the value exported come from the same constant.
     */
    const val EXPORT_NORMAL = 480
    const val EXPORT_HD = 720
    const val EXPORT_FULL_HD = 1080

    fun Context.showDialogDelete(onDelete: () -> Unit, onCancel: () -> Unit) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null)
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so it
        // closes only through one of the two buttons below.
        val dialog =
            AlertDialog.Builder(this).setView(view).setCancelable(false).create()
        // A transparent window background lets the inflated layout's own background be the only
        // visible frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (!dialog.isShowing) dialog.show()

        view.findViewById<TextView>(R.id.tvCancelDelete).setPreventDoubleClickScaleView(300L) {
            // The callback runs while the dialog is still showing, and the dismiss follows it.
            onCancel.invoke()
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.tvDelete).setPreventDoubleClickScaleView(300L) {
            onDelete.invoke()
            dialog.dismiss()
        }
    }

    /**
     * Unlike most of the Context dialogs here, this one returns the Dialog, so the caller can
     * dismiss it from outside.
     */
    fun Context.showDialogQuit(
        onQuit: () -> Unit,
        onCancel: () -> Unit
    ): Dialog {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_quit, null)
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false)
            .create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (!dialog.isShowing) dialog.show()

        view.findViewById<TextView>(R.id.tvCancelQuit).setPreventDoubleClickScaleView(300L) {
            onCancel.invoke()
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.tvQuit).setPreventDoubleClickScaleView(300L) {
            onQuit.invoke()
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * Same flow as showDialogQuit, but with the dialog_quit_home layout; it also returns the
     * Dialog.
     */
    fun Context.showDialogQuitHome(
        onQuit: () -> Unit,
        onCancel: () -> Unit
    ): Dialog {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_quit_home, null)
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false)
            .create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (!dialog.isShowing) dialog.show()

        view.findViewById<TextView>(R.id.tvCancelQuit).setPreventDoubleClickScaleView(300L) {
            onCancel.invoke()
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.tvQuit).setPreventDoubleClickScaleView(300L) {
            onQuit.invoke()
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * Confirms going back: tvBackNow runs onBack and tvCancelBack runs onCancel, each followed by
     * a dismiss.
     */
    fun Context.showDialogBack(onBack: () -> Unit, onCancel: () -> Unit) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_back, null)
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false).create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (!dialog.isShowing) dialog.show()

        view.findViewById<TextView>(R.id.tvCancelBack).setPreventDoubleClickScaleView(300L) {
            onCancel.invoke()
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.tvBackNow).setPreventDoubleClickScaleView(300L) {
            onBack.invoke()
            dialog.dismiss()
        }
    }

    /**
     * Same two-button flow, with tvConfirm mapped to onConfirm.
     */
    fun Context.showDialogInform(onConfirm: () -> Unit, onCancel: () -> Unit) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_inform, null)
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false).create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (!dialog.isShowing) dialog.show()

        view.findViewById<TextView>(R.id.tvCancelInform).setPreventDoubleClickScaleView(300L) {
            onCancel.invoke()
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.tvConfirm).setPreventDoubleClickScaleView(300L) {
            onConfirm.invoke()
            dialog.dismiss()
        }
    }

    /**
     * The confirm button sends the typed feedback only when the text field is not empty; otherwise
     * the dialog stays open.
     */
    fun Context.showDialogExportError(onSend: () -> Unit, onCancel: () -> Unit) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_export_error, null)
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false).create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (!dialog.isShowing) dialog.show()

        view.findViewById<TextView>(R.id.tvCancelError).setPreventDoubleClickScaleView(300L) {
            onCancel.invoke()
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.tvConfirmError).setPreventDoubleClickScaleView(300L) {
            val feedbackError = view.findViewById<EditText>(R.id.edtFeedbackError)
            // Only a zero-length string counts as empty here, so text made only of spaces still
            // goes through to the send call.
            if (feedbackError.text.toString().isEmpty()) {
                view.showToastInfo(getString(R.string.you_must_enter_error))
            } else {
                // The message body is read again from the EditText, so it matches the text that
                // passed the emptiness check.
                DialogLib.getInstance().sendEmailMoree(
                    this,
                    arrayOf("feedback@mail.example"),
                    "Bug report & feedback Kiwi Crop - 2.0.5",
                    view.findViewById<EditText>(R.id.edtFeedbackError).text.toString()
                )

                // onSend and the dismiss run only on the send branch; the empty branch leaves both
                // the callback and the dialog untouched.
                onSend.invoke()
                dialog.dismiss()
            }
        }
    }

    /**
     * Shows three radio options whose labels carry the estimated export size for each constant,
     * then hands the chosen constant to onExport.
     */
    fun Context.showDialogQuality(
        projectFull: ProjectFull,
        onExport: (size: Int) -> Unit,
        onCancel: () -> Unit
    ) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_quality, null)
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false).create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The pattern "0.0" always keeps one decimal and a leading zero, so 12.34 becomes "12.3"
        // and 0.04 becomes "0.0".
        val format = DecimalFormat("0.0")
        // Each label is the localized name followed by the formatted size and "MB" in parentheses,
        // for example "HD (12.3MB)".
        view.findViewById<RadioButton>(R.id.rbNormal).text =
            resources.getText(R.string.normal).toString() + " (" + format.format(
                SizeVideoUtil.sizeVideoExport(
                    projectFull,
                    EXPORT_NORMAL
                )
            ) + "MB)"
        view.findViewById<RadioButton>(R.id.rbHD).text =
            resources.getText(R.string.hd).toString() + " (" + format.format(
                SizeVideoUtil.sizeVideoExport(projectFull, EXPORT_HD)
            ) + "MB)"
        view.findViewById<RadioButton>(R.id.rbFullHD).text =
            resources.getText(R.string.fullhd)
                .toString() + " (" + format.format(
                SizeVideoUtil.sizeVideoExport(
                    projectFull,
                    EXPORT_FULL_HD
                )
            ) + "MB)"

        // The labels are set before show(), so the dialog first appears with the sizes already
        // filled in.
        if (!dialog.isShowing) dialog.show()

        view.findViewById<TextView>(R.id.tvCancelQuality).setPreventDoubleClickScaleView(300L) {
            onCancel.invoke()
            dialog.dismiss()
        }

        view.findViewById<TextView>(R.id.tvExport).setPreventDoubleClickScaleView(300L) {
            // Checks rbNormal first and then rbHD; any other state, including none checked, falls
            // through to EXPORT_FULL_HD.
            val set = if (view.findViewById<RadioButton>(R.id.rbNormal).isChecked) {
                EXPORT_NORMAL
            } else {
                if (view.findViewById<RadioButton>(R.id.rbHD).isChecked) {
                    EXPORT_HD
                } else {
                    EXPORT_FULL_HD
                }
            }

            onExport.invoke(set)
            dialog.dismiss()
        }
    }

    /**
     * Creates a new ShareBottomSheetFragment on each call and forwards its onShare event to the
     * caller's onShare.
     */
    fun Fragment.showDialogShare(onShare: (name: ShareData) -> Unit, onCancel: () -> Unit) {
        val shareBottomSheetFragment = ShareBottomSheetFragment()
        shareBottomSheetFragment.setListener(object : ShareBottomSheetFragment.ShareListener {
            override fun onShare(name: ShareData) {
                onShare.invoke(name)
            }
        })
        // Using childFragmentManager attaches the sheet to this fragment rather than to its host
        // activity.
        shareBottomSheetFragment.show(childFragmentManager, shareBottomSheetFragment.tag)
    }

    // Callers also use the Java-style form DialogUtils.showDialogX(context, ...). The JVM names
    // keep these apart from the extensions, which compile to the same signatures.
    @JvmName("showDialogDeleteFor")
    fun showDialogDelete(context: Context, onDelete: () -> Unit, onCancel: () -> Unit) =
        context.showDialogDelete(onDelete, onCancel)

    /**
     * Like the other wrappers below, this only forwards its arguments to the matching extension
     * function and returns its result.
     */
    @JvmName("showDialogQuitFor")
    fun showDialogQuit(context: Context, onQuit: () -> Unit, onCancel: () -> Unit) =
        context.showDialogQuit(onQuit, onCancel)

    @JvmName("showDialogQuitHomeFor")
    fun showDialogQuitHome(context: Context, onQuit: () -> Unit, onCancel: () -> Unit) =
        context.showDialogQuitHome(onQuit, onCancel)

    @JvmName("showDialogBackFor")
    fun showDialogBack(context: Context, onBack: () -> Unit, onCancel: () -> Unit) =
        context.showDialogBack(onBack, onCancel)

    @JvmName("showDialogExportErrorFor")
    fun showDialogExportError(context: Context, onSend: () -> Unit, onCancel: () -> Unit) =
        context.showDialogExportError(onSend, onCancel)

    /**
     * Passes the project on unchanged, so the size labels are computed exactly as in the extension
     * form.
     */
    @JvmName("showDialogQualityFor")
    fun showDialogQuality(context: Context, projectFull: ProjectFull, onExport: (size: Int) -> Unit, onCancel: () -> Unit) =
        context.showDialogQuality(projectFull, onExport, onCancel)

    /**
     * Forwards the fragment so the sheet is still shown through that fragment's
     * childFragmentManager.
     */
    @JvmName("showDialogShareFor")
    fun showDialogShare(fragment: Fragment, onShare: (name: ShareData) -> Unit, onCancel: () -> Unit) =
        fragment.showDialogShare(onShare, onCancel)
}
