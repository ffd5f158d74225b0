/*
 * Extension functions on PreviewVideo that show or hide the rotate button, the flip button or the
 * whole controller, and switch the play button icon. Hiding uses GONE, so hidden views also give
 * up their layout space.
 */
package ralretia.tech.cropvideo2.util.preview

import android.view.View
import android.widget.ImageView
import ralretia.tech.cropvideo2.R

fun PreviewVideo.hideRotate() {
    controller.findViewById<ImageView>(R.id.btnReload)?.visibility = View.GONE
}

fun PreviewVideo.showRotate() {
    controller.findViewById<ImageView>(R.id.btnReload)?.visibility = View.VISIBLE
}

fun PreviewVideo.hideFlip() {
    controller.findViewById<ImageView>(R.id.btnFlip)?.visibility = View.GONE
}

fun PreviewVideo.showFlip() {
    controller.findViewById<ImageView>(R.id.btnFlip)?.visibility = View.VISIBLE
}

fun PreviewVideo.hideController() {
    controller.visibility = View.GONE
}

fun PreviewVideo.showController() {
    controller.visibility = View.VISIBLE
}

/**
 * True shows the pause icon and false shows the play icon. Any exception thrown while setting it
 * is ignored, which leaves the previous icon in place.
 */
fun PreviewVideo.setViewPlay(isPlay: Boolean) {
    try {
        if (isPlay) {
            controller.findViewById<ImageView>(R.id.btnPlay)?.setImageResource(R.drawable.ic_pause)
        } else {
            controller.findViewById<ImageView>(R.id.btnPlay)?.setImageResource(R.drawable.ic_play)
        }
    } catch (e: Exception) {
    }
}
