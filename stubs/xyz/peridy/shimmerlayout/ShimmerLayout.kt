// Stand-in for xyz.peridy's ShimmerLayout, which no registry serves: a FrameLayout whose shimmer is a plain alpha pulse.
package xyz.peridy.shimmerlayout

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout

class ShimmerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** One pulse every [duration] ms; 0 stops it. */
    fun setShimmerDuration(duration: Long) {
        clearAnimation()
        if (duration > 0) startAnimation(AlphaAnimation(1f, 0.6f).apply {
            this.duration = duration
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }
}
