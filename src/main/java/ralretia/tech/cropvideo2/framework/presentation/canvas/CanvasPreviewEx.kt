/*
 * Binds a ProjectFull to the fragment's preview player and keeps the crop editor, play controls
 * and background choices in step with it. setPreviewData loads the project, applies the stored
 * crop when there is no background, pauses playback and sizes the seek bar to the project
 * duration. initVideoPreviewCrop then installs the callback that drives the play button, seek bar
 * and time labels. While crop mode is on, playing hides the polygon editor, and pausing shows it
 * again with setBitmapCropView filling it with the paused frame. Each update function records the
 * chosen CanvasBackground in canvasBackgroundSelect and then pushes a matching Background to the
 * preview.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.CanvasBackground
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CropUtil
import ralretia.tech.cropvideo2.framework.presentation.common.customview.PolygonView
import ralretia.tech.cropvideo2.util.MP4Constants
import ralretia.tech.cropvideo2.util.TimeUtils
import ralretia.tech.cropvideo2.util.preview.PreviewVideo
import ralretia.tech.cropvideo2.util.preview.hideController

@SuppressLint("SetTextI18n")
fun CanvasFragment.setPreviewData(projectFull: ProjectFull) {
    previewVideo.setProjectFull(projectFull)
    if (projectFull.background == null) {
        // The crop is built from the shared CanvasFragment.listPoint and currentPosition, so it
        // reflects whatever points the crop editor last stored.
        previewVideo.setCrop(CropUtil.getCrop(CanvasFragment.listPoint, projectFull.video, CanvasFragment.currentPosition), true, null)
    } else {
        Background(type = canvasBackgroundSelect.type,
            path = canvasBackgroundSelect.url,
            color = canvasBackgroundSelect.color,
            idPattern = canvasBackgroundSelect.idPattern,
            positionInList = canvasBackgroundSelect.id,
            idProject = idProject
        )
    }

    previewVideo.hideController()
    previewVideo.pause()

    // The max is the duration in milliseconds as an Int, the same scale onTimeChange uses for
    // progress; a 90000 ms project gives a max of 90000.
    requireView().findViewById<SeekBar>(R.id.sbPlayCrop).max = projectFull.project.duration.toInt()
    requireView().findViewById<TextView>(R.id.tvDurationPlayCrop).text = TimeUtils.formatMillisToTimeProgress(projectFull.project.duration)
}

fun CanvasFragment.initVideoPreviewCrop() {

    val previewCallback = object : PreviewVideo.PreviewCallback {
        override fun onPlayingChanged(isPlay: Boolean) {
            // In crop mode, the polygon editor is hidden during playback and is refilled with the
            // paused frame when playback stops.
            if (selectCrop) {
                if (isPlay) {
                    logEvent("Canvas_PlayVideo_Tap")
                    // This needs a current video path, because !! throws when getCurrentVideoPath
                    // returns null.
                    currentVideo = File(previewVideo.getCurrentVideoPath()!!).path
                    if (requireView().findViewById<PolygonView>(R.id.cropView2)!= null) requireView().findViewById<PolygonView>(R.id.cropView2)?.visibility = View.GONE

                } else {
                    if (requireView().findViewById<PolygonView>(R.id.cropView2)!= null) requireView().findViewById<PolygonView>(R.id.cropView2)?.visibility = View.VISIBLE
                    setBitmapCropView()
                    // On pause, the time and video path are stored so that later crop work refers
                    // to the frame just drawn.
                    currentTime = previewVideo.currentTime
                    currentVideo = previewVideo.getCurrentVideoPath()!!

                }
            } else {
                // Outside crop mode, only the playback time is tracked.
                currentTime = previewVideo.currentTime
            }

            if (isPlay) {
                requireView().findViewById<ImageView>(R.id.btnPlayCrop)?.setImageResource(R.drawable.ic_pause)
            } else {
                requireView().findViewById<ImageView>(R.id.btnPlayCrop)?.setImageResource(R.drawable.ic_play)
            }
        }

        override fun onTimeChange(time: Long) {
            // The progress uses the same millisecond Int scale as the max set in setPreviewData.
            requireView().findViewById<SeekBar>(R.id.sbPlayCrop)?.progress = time.toInt()
            requireView().findViewById<TextView>(R.id.tvCurrentPlayCrop)?.text = TimeUtils.formatMillisToTimeProgress(time)
        }

        override fun onComplete() {
            requireView().findViewById<ImageView>(R.id.btnPlayCrop)?.setImageResource(R.drawable.ic_play)
        }
    }
    previewVideo.previewCallback = previewCallback
}


fun CanvasFragment.setBitmapCropView() {
    // The file is resolved on the calling thread before launch, but currentTime is read later
    // inside the coroutine.
    val file = File(previewVideo.getCurrentVideoPath()!!)
    CoroutineScope(Dispatchers.Default).launch {
        // Frame extraction runs on Dispatchers.Default, and a null bitmap leaves the polygon view
        // unchanged.
        val bitmap = getBitmap(file, previewVideo.currentTime)
        if (bitmap != null) {
            withContext(Dispatchers.Main) {
                try {
                    requireView().findViewById<PolygonView>(R.id.cropView2)?.setBitmapImage(bitmap)
                    // With no stored points on the original video, the crop area covers the whole frame
                    if (isOrigin && CanvasFragment.listPoint.isEmpty()) {
                        // setFull runs on the fragment's handler 10 ms after setBitmapImage has
                        // been applied.
                        handler.postDelayed({
                            requireView().findViewById<PolygonView>(R.id.cropView2)?.setFull()
                        }, 10)
                    } else {
                        // Otherwise, the current video's stored crop positions are drawn, and
                        // nothing is set when there is no crop or position.
                        previewVideo.getCurrentVideo()?.crop?.position?.let { position ->
                            requireView().findViewById<PolygonView>(R.id.cropView2)?.setPoint(position.toFloatArray())
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}


fun CanvasFragment.updatePreviewGradient(canvasBackground: CanvasBackground) {
    canvasBackgroundSelect = canvasBackground
    // An id of 0 maps to BACKGROUND_DEFAULT, and any other id maps to BACKGROUND_COLOR with the
    // entry's color; canvasBackground.type is ignored here.
    if (canvasBackground.id == 0) {
        previewVideo.setBackground(
            Background(type = MP4Constants.BACKGROUND_DEFAULT,
                idProject = idProject,
                positionInList = canvasBackground.id
            )
        )
    } else {
        previewVideo.setBackground(
            Background(type = MP4Constants.BACKGROUND_COLOR,
                color = canvasBackground.color,
                positionInList = canvasBackground.id,
                idProject = idProject
            )
        )
    }
}


fun CanvasFragment.updatePreviewColor(canvasBackground: CanvasBackground) {
    try {
        // The selection is stored first, so it is kept even when building or setting the
        // Background throws and is caught below.
        canvasBackgroundSelect = canvasBackground
        Log.d("HHIIHIII", canvasBackgroundSelect.toString())
        previewVideo.setBackground(
            Background(type = canvasBackground.type,
                color = canvasBackground.color,
                positionInList = canvasBackground.id,
                idProject = idProject
            )
        )
    } catch (e: Exception) {
    }
}


fun CanvasFragment.updatePreviewBlur(canvasBackground: CanvasBackground) {
    canvasBackgroundSelect = canvasBackground
    // An id of 0 sends only the type, with no blur or image path, while other ids carry the blur
    // strength and the url.
    if (canvasBackground.id == 0) {
        previewVideo.setBackground(
            Background(type = canvasBackground.type,
                positionInList = canvasBackground.id,
                idProject = idProject
            )
        )
    } else {
        previewVideo.setBackground(
            Background(
                type = canvasBackground.type,
                blur = canvasBackground.blur,
                path = canvasBackground.url,
                positionInList = canvasBackground.id,
                idProject = idProject
            )
        )
    }
}
fun CanvasFragment.updatePreviewPattern(canvasBackground: CanvasBackground) {
    canvasBackgroundSelect = canvasBackground
    // The same id 0 rule as for blur applies here, so the default entry carries no path.
    if (canvasBackground.id == 0) {
        previewVideo.setBackground(
            Background(type = canvasBackground.type,
                positionInList = canvasBackground.id,
                idProject = idProject
            )
        )
    } else {
        previewVideo.setBackground(
            Background(
                type = canvasBackground.type,
                path = canvasBackground.url,
                positionInList = canvasBackground.id,
                idProject = idProject
            )
        )
    }
}
