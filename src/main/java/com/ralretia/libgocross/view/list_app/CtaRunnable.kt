/*
 * Two Runnables that each start an endless animation on the btnSubmit child of the view they hold,
 * one scaling it and one fading it. A view without that child is left alone.
 */
package com.ralretia.libgocross.view.list_app

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.ralretia.libgocross.R

/** Pulses the what's-new dialog's call-to-action button in size. */
class ZoomInRunnable(private val view: View) : Runnable {
    override fun run() {
        // The button grows to 110% about its centre over 600 ms and then reverses, so one full
        // pulse takes 1200 ms.
        view.findViewById<View>(R.id.btnSubmit)?.startAnimation(
            ScaleAnimation(
                1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 600
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            })
    }
}

/** Fades the what's-new dialog's call-to-action button in and out. */
class FadeInRunnable(private val view: View) : Runnable {
    override fun run() {
        // Alpha goes from 0.4 to 1 and back, taking 600 ms each way.
        view.findViewById<View>(R.id.btnSubmit)?.startAnimation(AlphaAnimation(0.4f, 1f).apply {
            duration = 600
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }
}
