package com.ralretia.libgocross.base

import android.app.AlertDialog
import android.content.Context
import com.ralretia.libgocross.R

object DialogGoCross {
    /** The host app's own id, left out of the promoted list. */
    var gcorssAppId = ""

    fun showDialogNoInternet(context: Context, onOk: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(R.string.gocross_no_internet)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
            .show()
    }
}
