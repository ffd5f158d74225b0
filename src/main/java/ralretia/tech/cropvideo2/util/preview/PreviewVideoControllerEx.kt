/*
 * Extension functions on PreviewVideo that build and wire its bottom control bar.
 * initControllerView docks the controller along the bottom of frameLayout and shows the total
 * duration, while initController attaches listeners for seeking, play/pause, rotation and
 * flipping. The seek listener sets isUserTouchSeekBar for as long as a drag lasts and seeks only
 * when the finger lifts. Rotate and flip edits change mProject, pass it back through setProject
 * and report the new value through previewCallback.
 */
package ralretia.tech.cropvideo2.util.preview

import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.util.MP4Constants
import ralretia.tech.cropvideo2.util.TimeUtils

fun PreviewVideo.initController() {
    controller.findViewById<SeekBar>(R.id.sbPlay)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            isUserTouchSeekBar = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            isUserTouchSeekBar = false
            seekBar?.let {
                // Maps the bar position onto the video length by multiplying before dividing, e.g.
                // duration 60000 with progress 25 of max 100 gives seekTo(15000).
                seekTo(duration * it.progress / it.max)
            }
        }

    })
    controller.findViewById<ImageView>(R.id.btnPlay)?.setOnClickListener {
        // Playback can only be toggled once loading has completed; until then a tap just shows a
        // toast.
        if (isVideoLoadCompleted) {
            Log.d("ZXCZXC", "initController: called 1")
            playPause()
        } else {
            Log.d("ZXCZXC", "initController: called 2")
            Toast.makeText(context, "Updating video data...", Toast.LENGTH_SHORT).show()
        }
    }
    controller.findViewById<ImageView>(R.id.btnReload)?.setOnClickListener {
        mProject?.let { p ->
            var nRotate = p.rotation + 90
            // Each tap adds 90 without wrapping, so 270 becomes 360; the project is reapplied
            // before the callback receives the new angle.
            setProject(p.apply { rotation = nRotate })
            previewCallback?.onRotate(nRotate)
        }
    }
    controller.findViewById<ImageView>(R.id.btnFlip)?.setOnClickListener {
        // Toggles between the two flip constants; any value other than the horizontal-true
        // constant becomes horizontal-true.
        mProject?.let { p ->
            if (p.flip == MP4Constants.FILIP_HORIZONTAL_TRUE) {
                p.flip = MP4Constants.FILIP_HORIZONTAL_FALSE
            } else {
                p.flip = MP4Constants.FILIP_HORIZONTAL_TRUE
            }
            setProject(p)
            previewCallback?.onFlip(p.flip)
        }
    }
}

fun PreviewVideo.initControllerView() {
    val layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        // Full width and bottom gravity make the controller overlay the lower edge of the frame.
        gravity = Gravity.BOTTOM
    }
    frameLayout.addView(controller, layoutParams)
    controller.findViewById<TextView>(R.id.tvDurationPlay)?.let {
        it.text = TimeUtils.formatMillisToTimeProgress(duration)
    }
}
