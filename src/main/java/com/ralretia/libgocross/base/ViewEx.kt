package com.ralretia.libgocross.base

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.View
import android.view.animation.LinearInterpolator

/** Click listener that ignores a click coming less than [delay] ms after the last accepted one. */
fun View.setPreventDoubleClick(delay: Long = 500, action: () -> Unit) {
    var lastClick: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == null || now - lastClick!! >= delay) {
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

fun View.shakeAnimation(duration: Long = 1000) {
    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 12f, -12f, 8f, -8f, 4f, -4f, 0f)
        .setDuration(duration)
        .start()
}

/** Endless spin of a loading image. */
fun animRotation(view: View) {
    ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        start()
    }
}
