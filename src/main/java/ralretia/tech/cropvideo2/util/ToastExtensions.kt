/*
 * Overlays a full-size toast layout holding the given text on a ViewGroup, then removes the
 * overlay after a delay posted to the main looper. The four variants differ in their layout and
 * text id. The delete, done and transit variants also raise the overlay's elevation, while the
 * info variant does not. For a receiver that is not a ViewGroup, the info variant logs an error
 * and the others do nothing. Exceptions are caught, never thrown.
 */
package ralretia.tech.cropvideo2.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat

import ralretia.tech.cropvideo2.R

fun View.showToastInfo(text: String, timeShowMillisecond: Long = 1500L) {
    try {
        if (this is ViewGroup) {
            // Inflating with a null parent drops the layout root's own params; the MATCH_PARENT
            // params passed to addView apply instead.
            val inflated = LayoutInflater.from(context)
                .inflate(R.layout.toast_normal, null)
            inflated.findViewById<TextView>(R.id.tvToastInfo).text = text
            // Added as the last child, the overlay is drawn over earlier siblings of equal
            // elevation and covers the whole container.
            this.addView(
                inflated,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )

            // Each call posts its own removal, so repeated calls stack overlays that each
            // disappear on their own timer.
            Handler(Looper.getMainLooper()).postDelayed({
                this.removeView(inflated)
            }, timeShowMillisecond)

        } else {
            Log.e("TAG", "showToastInfo: is not view Group" )
        }
    } catch (e: Exception) {
        // A failure, such as a layout missing tvToastInfo, which throws when its text is set, is
        // only logged.
        Log.e("TAG", "showToastInfo: $e")
    }
}

/**
 * This variant matches showToastInfo but adds elevation and silently ignores a receiver that is
 * not a ViewGroup or any exception.
 */
fun View.showToastDelete(text: String, timeShowMillisecond: Long = 1500L) {
    try {
        if (this is ViewGroup) {
            val inflated = LayoutInflater.from(context)
                .inflate(R.layout.toast_delete, null)
            inflated.findViewById<TextView>(R.id.tvToastDelete).text = text
            this.addView(
                inflated,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            // An elevation of 10 draws the overlay above siblings with lower elevation, not just
            // those added earlier.
            ViewCompat.setElevation(inflated, 10.0f)

            Handler(Looper.getMainLooper()).postDelayed({
                this.removeView(inflated)
            }, timeShowMillisecond)
        }
    } catch (e: Exception) {
    }
}

/**
 * This variant works like showToastDelete but uses the done layout and tvToastDone.
 */
fun View.showToastDone(text: String, timeShowMillisecond: Long = 1500L) {
    try {
        if (this is ViewGroup) {
            val inflated = LayoutInflater.from(context)
                .inflate(R.layout.toast_done, null)
            inflated.findViewById<TextView>(R.id.tvToastDone).text = text
            this.addView(
                inflated,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            ViewCompat.setElevation(inflated, 10.0f)

            Handler(Looper.getMainLooper()).postDelayed({
                this.removeView(inflated)
            }, timeShowMillisecond)
        }
    } catch (e: Exception) {
    }
}

/**
 * This variant works like showToastDelete but uses the transit layout and tvToastTransit.
 */
fun View.showToastTransit(text: String, timeShowMillisecond: Long = 1500L) {
    try {
        if (this is ViewGroup) {
            val inflated = LayoutInflater.from(context)
                .inflate(R.layout.toast_transit, null)
            inflated.findViewById<TextView>(R.id.tvToastTransit).text = text
            this.addView(
                inflated,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            ViewCompat.setElevation(inflated, 10.0f)

            Handler(Looper.getMainLooper()).postDelayed({
                this.removeView(inflated)
            }, timeShowMillisecond)
        }
    } catch (e: Exception) {
    }
}
