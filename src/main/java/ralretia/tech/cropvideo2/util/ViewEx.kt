package ralretia.tech.cropvideo2.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** Click listener that ignores a click coming less than [delay] ms after the last accepted one. */
fun View.setPreventDoubleClick(delay: Long = 500, action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= delay) {
            lastClick = now
            action()
        }
    }
}

/** The same, with a short press-scale of the view. */
fun View.setPreventDoubleClickScaleView(delay: Long = 500, action: () -> Unit) {
    setPreventDoubleClick(delay) {
        animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction {
            animate().scaleX(1f).scaleY(1f).setDuration(80)
        }
        action()
    }
}

private var lastAdapterClick = 0L

/**
 * For list items, which are rebound: one last-click time is shared by all items, so a quick second
 * tap on another item is ignored too.
 */
fun View.setPreventDoubleClickAdapter(delay: Long = 500, action: () -> Unit) {
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastAdapterClick == 0L || now - lastAdapterClick >= delay) {
            lastAdapterClick = now
            action()
        }
    }
}

fun ImageView.setTintColor(@ColorRes color: Int) {
    setColorFilter(ContextCompat.getColor(context, color))
}

fun TextView.changeTextColor(@ColorRes color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}

/** Endless spin of a loading image. */
fun View.animRotation() {
    ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        start()
    }
}

fun Fragment.convertDpToPx(dp: Int): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
}

fun View.convertDpToPx(dp: Int): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
}

fun View.convertSpToPx(sp: Int): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), resources.displayMetrics)
}

/** Height of the theme's action bar in px, 0 if the theme has none. */
fun Context.getActionBarHeight(): Int {
    val typedValue = TypedValue()
    return if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
        TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
    } else 0
}
