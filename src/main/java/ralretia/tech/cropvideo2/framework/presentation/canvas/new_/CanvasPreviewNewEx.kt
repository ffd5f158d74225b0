/*
 * These extension functions tie a CanvasNewFragment's preview player to its crop overlay and its
 * background picker. The player's callback follows play and pause: on pause in crop mode,
 * setBitmapCropView has getBitmap decode the paused frame off the main thread, then puts it and
 * the crop points on the PolygonView. Crop points and the position they belong to are stored in
 * CanvasNewFragment's companion listPoint and currentPosition. The functions that use view!! throw
 * if called before the fragment's view exists or after it is gone.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.new_

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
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
import ralretia.tech.cropvideo2.framework.presentation.common.customview.PolygonView
import ralretia.tech.cropvideo2.util.TimeUtils
import ralretia.tech.cropvideo2.util.preview.PreviewVideo
import ralretia.tech.cropvideo2.util.preview.hideController

fun CanvasNewFragment.setPreviewData(projectFull: ProjectFull) {
    // The preview gets its own copies of the videos, so the crops it shows are saved only by Done.
    previewVideo.setProjectFull(projectFull.copy(video = projectFull.video.map { it.copy() }.toMutableList()))
    previewVideo.hideController()
    previewVideo.pause()
    // Both the max here and the progress set in onTimeChange are milliseconds cut down to Int, so
    // the seek bar's range and its thumb use the same unit.
    view!!.findViewById<SeekBar>(R.id.sbPlayCrop).max = projectFull.project.duration.toInt()
    view!!.findViewById<TextView>(R.id.tvDurationPlayCrop).text =
        TimeUtils.formatMillisToTimeProgress(projectFull.project.duration)
}

fun CanvasNewFragment.initVideoPreviewCrop() {
    // Assigning the callback replaces any earlier one, so calling this again leaves only the
    // latest handler active.
    previewVideo.previewCallback = object : PreviewVideo.PreviewCallback {
        override fun onPlayingChanged(isPlay: Boolean) {
            // In crop mode, playing hides the polygon because the frame under it would no longer
            // match. Pausing shows it again and loads the paused frame. Outside crop mode, only
            // the paused time is recorded.
            if (selectCrop) {
                if (isPlay) {
                    logEvent("Canvas_PlayVideo_Tap")
                    val file = File(previewVideo.getCurrentVideoPath()!!)
                    currentVideo = file.path
                    if (view?.findViewById<PolygonView>(R.id.cropView2) != null) {
                        view?.findViewById<PolygonView>(R.id.cropView2)?.visibility = View.GONE
                    }

                } else {
                    if (view?.findViewById<PolygonView>(R.id.cropView2) != null) {
                        view?.findViewById<PolygonView>(R.id.cropView2)?.visibility = View.VISIBLE
                    }
                    // The frame is fetched asynchronously, so currentTime and currentVideo below
                    // are set before the new bitmap reaches the view.
                    setBitmapCropView()
                    currentTime = previewVideo.currentTime
                    currentVideo = previewVideo.getCurrentVideoPath()!!
                }
            } else {
                currentTime = previewVideo.currentTime
            }

            // The play/pause icon follows the player state whether or not crop mode is on.
            if (isPlay) {
                view?.findViewById<ImageView>(R.id.btnPlayCrop)?.setImageResource(R.drawable.ic_pause)
            } else {
                view?.findViewById<ImageView>(R.id.btnPlayCrop)?.setImageResource(R.drawable.ic_play)
            }
        }

        override fun onTimeChange(time: Long) {
            view?.findViewById<SeekBar>(R.id.sbPlayCrop)?.progress = time.toInt()
            view?.findViewById<TextView>(R.id.tvCurrentPlayCrop)?.text =
                TimeUtils.formatMillisToTimeProgress(time)
        }

        override fun onComplete() {
            // Completion only resets the icon. The overlay and currentTime keep whatever values
            // the last play or pause gave them.
            view?.findViewById<ImageView>(R.id.btnPlayCrop)?.setImageResource(R.drawable.ic_play)
        }
    }
}

/**
 * The path is read on the calling thread, but currentTime is read inside the coroutine, so it is
 * the time at the moment decoding starts. The scope is not tied to the fragment's lifecycle; the
 * view? lookups make a late result do nothing once the view is gone. Any exception while applying
 * the result is dropped.
 */
fun CanvasNewFragment.setBitmapCropView() {
    val file = File(previewVideo.getCurrentVideoPath()!!)
    CoroutineScope(Dispatchers.Default).launch {
        val bitmap = getBitmap(file, previewVideo.currentTime)
        if (bitmap != null) {
            withContext(Dispatchers.Main) {
                try {
                    view?.findViewById<PolygonView>(R.id.cropView2)?.setBitmapImage(bitmap)
                    // With isOrigin set and no saved points, the polygon is reset to the full
                    // frame after a 10 ms post. Otherwise the current video's stored crop position
                    // is applied; if the crop or its position is null, the points stay as they
                    // were.
                    if (isOrigin && CanvasNewFragment.listPoint.isEmpty()) {
                        handler.postDelayed(
                            {
                                view?.findViewById<PolygonView>(R.id.cropView2)?.setFull()
                            },
                            10
                        )
                    } else {
                        previewVideo.getCurrentVideo()?.crop?.position?.let {
                            view?.findViewById<PolygonView>(R.id.cropView2)?.setPoint(it.toFloatArray())
                        }
                    }
                } catch (_: Exception) {

                }
            }
        }
    }
}

/**
 * The background update functions share one pattern: a background is built and sent to the player
 * only when the choice differs from canvasBackgroundSelect, and the player is paused either way.
 */
fun CanvasNewFragment.updatePreviewGradient(canvasBackground: CanvasBackground) {
    if (canvasBackgroundSelect != canvasBackground) {
        canvasBackgroundSelect = canvasBackground
        // Id 0 gets a Background with only type and positionInList 0, and no gradient.
        if (canvasBackground.id == 0) {
            previewVideo.setBackground(
                Background(
                    type = canvasBackground.type,
                    idProject = idProject,
                    positionInList = canvasBackground.id
                ))
        } else {
            previewVideo.setBackground(Background(
                idProject = idProject,
                type = canvasBackground.type,
                color = canvasBackground.color,
                positionInList = canvasBackground.id,
            ))
        }
    }
    previewVideo.pause()
}

/**
 * Unlike the gradient, blur and pattern functions, the color function has no id 0 case, so the
 * color is always passed through.
 */
fun CanvasNewFragment.updatePreviewColor(canvasBackground: CanvasBackground) {
    if (canvasBackgroundSelect != canvasBackground) {
        canvasBackgroundSelect = canvasBackground
        previewVideo.setBackground(Background(
            idProject = idProject,
            type = canvasBackground.type,
            color = canvasBackground.color,
            positionInList = canvasBackground.id,
        ))
    }
    previewVideo.pause()
}

fun CanvasNewFragment.updatePreviewBlur(canvasBackground: CanvasBackground) {
    if (canvasBackgroundSelect != canvasBackground) {
        canvasBackgroundSelect = canvasBackground
        // For id 0 the Background is built without blur and without path; other ids carry both.
        if (canvasBackground.id == 0) {
            previewVideo.setBackground(
                Background(
                    idProject = idProject,
                    type = canvasBackground.type,
                    positionInList = canvasBackground.id,
                ))
        } else {
            previewVideo.setBackground(Background(
                idProject = idProject,
                type = canvasBackground.type,
                blur = canvasBackground.blur,
                path = canvasBackground.url,
                positionInList = canvasBackground.id,
            ))
        }

    }
    previewVideo.pause()
}

fun CanvasNewFragment.updatePreviewPattern(canvasBackground: CanvasBackground) {
    if (canvasBackgroundSelect != canvasBackground) {
        canvasBackgroundSelect = canvasBackground
        // For id 0 the pattern path is left out, so only the type and position are set.
        if (canvasBackground.id == 0) {
            previewVideo.setBackground(Background(
                idProject = idProject,
                type = canvasBackground.type,
                positionInList = canvasBackground.id,
            ))
        } else {
            previewVideo.setBackground(Background(
                idProject = idProject,
                type = canvasBackground.type,
                path = canvasBackground.url,
                positionInList = canvasBackground.id,
            ))
        }
    }
    previewVideo.pause()
}


/**
 * Returns null on any failure, such as a missing file or no frame at that time. The retriever is
 * released in finally, even when getFrameAtTime throws. For example, 1500 becomes 1,500,000 µs;
 * the one-argument getFrameAtTime returns the sync frame closest to that time.
 */
fun CanvasNewFragment.getBitmap(file: File, timeUs: Long): Bitmap? {
    Log.d("getBitmap", "getBitmap: $timeUs")
    return try {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.path)
            // The given time is in milliseconds; 0 falls back to 30 microseconds
            retriever.getFrameAtTime(if (timeUs == 0L) 30L else timeUs * 1000)
        } finally {
            retriever.release()
        }
    } catch (_: Exception) {
        null
    }
}

/**
 * Runs the decode on the calling thread. The overlay stays INVISIBLE until a frame from path[0] is
 * decoded, and it stays invisible if decoding fails. Passing 30 requests 30 ms, which is 30,000
 * µs.
 */
fun CanvasNewFragment.initCropView() {
    Log.d("CROP_DEBUG", "initCropView: ${CanvasNewFragment.listPoint}")
    view!!.findViewById<PolygonView>(R.id.cropView2).visibility = View.INVISIBLE
    val file = File(path[0])
    currentVideo = file.path
    getBitmap(file, 30)?.let {
        view!!.findViewById<PolygonView>(R.id.cropView2).visibility = View.VISIBLE
        view!!.findViewById<PolygonView>(R.id.cropView2).setBitmapImage(it)
        // With no saved points, the polygon covers the whole frame. Otherwise the saved points are
        // restored, and free mode is turned on only when the ratio's name is exactly "Free".
        if (CanvasNewFragment.listPoint.size == 0) {
            view!!.findViewById<PolygonView>(R.id.cropView2).setFull()
        } else {
            view?.findViewById<PolygonView>(R.id.cropView2)?.setPoint(CanvasNewFragment.listPoint, true)
            if (canvasCropRatio?.name == "Free") {
                view!!.findViewById<PolygonView>(R.id.cropView2).setFreeMode()
            }
        }
    }
}

/**
 * Points are written to the companion object, so they are shared by every CanvasNewFragment and
 * outlive the view. Each change also records which video the points belong to. A null array is
 * ignored.
 */
fun CanvasNewFragment.initCropListener() {
    view!!.findViewById<PolygonView>(R.id.cropView2).setCallback(object : PolygonView.PolygonViewCallback {
        override fun changePoint(listPoint: FloatArray?) {
            listPoint?.let {
                CanvasNewFragment.listPoint = it
                CanvasNewFragment.currentPosition = previewVideo.getCurrentVideoPosition()
            }
        }

        override fun touchDown() {
            super.touchDown()
            // The controls are hidden while a point is dragged and shown again on release, so they
            // do not cover the polygon during the drag.
            view!!.findViewById<View>(R.id.layoutControl).visibility = View.INVISIBLE
        }

        override fun touchUp() {
            super.touchUp()
            view!!.findViewById<View>(R.id.layoutControl).visibility = View.VISIBLE
        }
    })
}
