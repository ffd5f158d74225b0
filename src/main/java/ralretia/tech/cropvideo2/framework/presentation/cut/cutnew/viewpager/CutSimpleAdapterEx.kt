/*
 * Extension functions on CutViewPagerAdapter drive one page of the cut screen: a CutView for
 * picking cut ranges, rows of mode buttons, start and end time labels, and a thumbnail strip.
 * initCutView wires the CutView listener and applies the starting mode, initListenerPartCut wires
 * the buttons, and initBitmap fills the strip. Each mode switch runs changeMode, which sets the
 * CutView mode and restyles the buttons, then actionUp, which rebuilds projectFull.video from the
 * CutView's parts and reports it through clickListener. Modes 4 and 5 form the custom page, where
 * currentSec holds the chosen preset length; every other mode is treated as the simple page. Every
 * function reads projectFull.video[0], so that list must not be empty on entry.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut.cutnew.viewpager

import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kotlin.math.min

import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.framework.presentation.common.customview.CutView
import ralretia.tech.cropvideo2.framework.presentation.cut.VideoTimelineAdapter
import ralretia.tech.cropvideo2.util.TimeUtils
import ralretia.tech.cropvideo2.util.changeTextColor
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView

/**
 * Sets the CutView range to the first clip's full duration, then applies the starting mode and
 * publishes a first part list; actionUp gets isPause false only when the starting mode is 2.
 */
fun CutViewPagerAdapter.initCutView(view: View, mode: Int) {
    val projectFull = this.projectFull

    view.findViewById<CutView>(R.id.cutView).apply {
        setMaxProgress(
            projectFull.video[0].videoData.durationFull.toInt()
        )

        setCutListener(object : CutView.CutListener {
            // this@apply is the CutView, so these checks read the view's live mode, not the mode
            // argument of initCutView, and a later mode change is honoured.
            override fun onStartChange(startMs: Float) {

                // Time labels track the handles only in the custom modes 4 and 5 of this page.
                if (this@apply.mode == 4 || this@apply.mode == 5) {

                    view.findViewById<TextView>(R.id.tvTimeStart)?.text = getTextByMs(startMs.toLong())
                    view.findViewById<TextView>(R.id.tvTimeStartMs)?.text = TimeUtils.millisToTick(startMs.toLong())
                    timeStarMs = startMs
                }

            }

            override fun onEndChange(endMs: Float) {

                if (this@apply.mode == 4 || this@apply.mode == 5) {

                    view.findViewById<TextView>(R.id.tvTimeEnd)?.text = getTextByMs(endMs.toLong())
                    view.findViewById<TextView>(R.id.tvTimeEndMs)?.text = TimeUtils.millisToTick(endMs.toLong())
                    timeEndMs = endMs
                }

            }

            // Releasing a handle rebuilds the parts and reports them with isPause true.
            override fun onActionUp() {
                actionUp(true, view)
            }
        })
    }

    // actionUp reads CutView.mode and its part list, so the mode is set before it runs.
    changeMode(mode, 0, view)
    actionUp(mode != 2, view)
}

/**
 * Sets the CutView mode and restyles the matching button group. For modes 4 and 5 currentSec takes
 * sec, so mode 4 resets it to 0, which lets any preset button be chosen again.
 */
fun CutViewPagerAdapter.changeMode(mode: Int, sec: Int = 0, view: View) {
    if (mode == 4 || mode == 5) {
        currentSec = sec

        if (mode == 4) {
            view.findViewById<CutView>(R.id.cutView).setMode(mode)

            changeActiveLayout(view.findViewById(R.id.tvCustom))

            changeUnselectedLayout(view.findViewById(R.id.tv10))
            changeUnselectedLayout(view.findViewById(R.id.tv15))
            changeUnselectedLayout(view.findViewById(R.id.tv30))
            changeUnselectedLayout(view.findViewById(R.id.tv60))


        } else if (mode == 5) {
            // Only mode 5 passes sec to the CutView; a sec other than 10, 15, 30 or 60 leaves the
            // preset buttons' styles as they were.
            view.findViewById<CutView>(R.id.cutView).setMode(mode, sec)
            changeUnselectedLayout(view.findViewById(R.id.tvCustom))

            if (currentSec == 10) {
                changeActiveLayout(view.findViewById(R.id.tv10))

                changeUnselectedLayout(view.findViewById(R.id.tv15))
                changeUnselectedLayout(view.findViewById(R.id.tv30))
                changeUnselectedLayout(view.findViewById(R.id.tv60))
            } else if (currentSec == 15) {
                changeUnselectedLayout(view.findViewById(R.id.tv10))

                changeActiveLayout(view.findViewById(R.id.tv15))
                changeUnselectedLayout(view.findViewById(R.id.tv30))
                changeUnselectedLayout(view.findViewById(R.id.tv60))
            } else if (currentSec == 30) {
                changeUnselectedLayout(view.findViewById(R.id.tv10))
                changeUnselectedLayout(view.findViewById(R.id.tv15))

                changeActiveLayout(view.findViewById(R.id.tv30))
                changeUnselectedLayout(view.findViewById(R.id.tv60))
            } else if (currentSec == 60) {
                changeUnselectedLayout(view.findViewById(R.id.tv10))
                changeUnselectedLayout(view.findViewById(R.id.tv15))
                changeUnselectedLayout(view.findViewById(R.id.tv30))

                changeActiveLayout(view.findViewById(R.id.tv60))
            }
        }
    } else {
        view.findViewById<CutView>(R.id.cutView).setMode(mode)

        if (mode == 1) {
            changeActiveLayout(view.findViewById(R.id.tvCutPart1))

            changeUnselectedLayout(view.findViewById(R.id.tvCutPart2))
            changeUnselectedLayout(view.findViewById(R.id.tvCutPart3))
        } else if (mode == 2) {
            changeUnselectedLayout(view.findViewById(R.id.tvCutPart1))

            changeActiveLayout(view.findViewById(R.id.tvCutPart2))
            changeUnselectedLayout(view.findViewById(R.id.tvCutPart3))
        } else {
            changeUnselectedLayout(view.findViewById(R.id.tvCutPart1))
            changeUnselectedLayout(view.findViewById(R.id.tvCutPart2))

            changeActiveLayout(view.findViewById(R.id.tvCutPart3))
        }
    }
}

/**
 * Active style: rounded background tinted white, text in color_text.
 */
private fun changeActiveLayout(textView: TextView) {
    textView.setBackgroundResource(R.drawable.bg_radius_4)
    textView.backgroundTintList = ColorStateList.valueOf(Color.WHITE)

    textView.changeTextColor(R.color.color_text)
}

private fun changeUnselectedLayout(textView: TextView) {
    textView.setBackgroundResource(R.drawable.bg_stroke_1_border_4)
    // The tint is cleared because the same view may have been tinted white while active; without
    // this the border drawable would keep that tint.
    textView.backgroundTintList = null

    textView.changeTextColor(R.color.white_opa56)
}

/**
 * Replaces projectFull.video with one Video per CutView part, stores their total length as the
 * project duration, and reports with a tag for simple or custom. isPause goes straight to the
 * callback; when it is false in mode 4 the time labels are also reset to span the whole selection.
 */
fun CutViewPagerAdapter.actionUp(isPause: Boolean, view: View) {
    val projectFull = this.projectFull
    val callback = this.clickListener

    // Captured before clear() because every rebuilt Video reuses this same videoData.
    val video = projectFull.video[0].videoData
    val mode = view.findViewById<CutView>(R.id.cutView).mode

    projectFull.video.clear()

    var sum: Long = 0
    for (i in 0 until view.findViewById<CutView>(R.id.cutView).listPartCut.size) {
        val video2 = Video(
            idProject = projectFull.project.idProject, videoData = video, videoIndex = i, startMs = view.findViewById<CutView>(
                R.id.cutView
            ).listPartCut[i].startMs.toLong(), endMs = view.findViewById<CutView>(R.id.cutView).listPartCut[i].endMs.toLong()
        )
        projectFull.video.add(
            video2
        )

        // Example: parts 0–5000 and 8000–12000 give sum 5000 + 4000 = 9000 ms; fractional
        // milliseconds are dropped by toLong before subtracting.
        sum += (video2.endMs - video2.startMs)
    }

    projectFull.project.duration = sum

    if (!isPause) {
        if (mode == 4) {
            timeStarMs = 0F
            timeEndMs = sum.toFloat()

            view.findViewById<TextView>(R.id.tvTimeEnd).text = getTextByMs(timeEndMs.toLong())
            view.findViewById<TextView>(R.id.tvTimeEndMs).text = TimeUtils.millisToTick(timeEndMs.toLong())

            view.findViewById<TextView>(R.id.tvTimeStart).text = getTextByMs(timeStarMs.toLong())
            view.findViewById<TextView>(R.id.tvTimeStartMs).text = TimeUtils.millisToTick(timeStarMs.toLong())
        }
    }

    // Modes 4 and 5 report UPDATE_CUSTOM, all others UPDATE_SIMPLE.
    if (mode != 4 && mode != 5) {
        callback.invoke("UPDATE_SIMPLE", projectFull, isPause)
    } else {
        callback.invoke("UPDATE_CUSTOM", projectFull, isPause)
    }

}

/**
 * Builds thumbnail timestamps over the file's metadata length and shows them in rvCut, using
 * durationFull only to size the interval.
 */
fun CutViewPagerAdapter.initBitmap(view: View) {
    val video = projectFull.video[0]
    val length = extractVideoLength(video.videoData.path)
    // A length of 0 means the file could not be read, so no strip is built.
    if (length < 2) return

    val durationMin = min(
        length,
        video.videoData.durationFull
    )

    // At most this many timeline thumbnails when the whole video is shown
    val maxCount = 16
    // Example: length 8000 and durationFull 10000 give durationMin 8000 and an interval of 500 ms.
    val numberInterval = durationMin / maxCount
    // A durationMin under 16 ms gives 0, and a Kotlin step must be positive, so nothing is built.
    if (numberInterval <= 0) return

    val listTimeLine: MutableList<Long> = mutableListOf()
    for (i in 0 until length step numberInterval) {
        listTimeLine.add(i)

        // The cap of 16 applies only when the file is not longer than durationFull: length 8000
        // with interval 500 stops at 7500 after 16 items, while length 20000 with durationFull
        // 10000 and interval 625 yields 32 items.
        if (length == durationMin) {
            if (listTimeLine.size == maxCount) {
                break
            }
        }
    }

    view.findViewById<RecyclerView>(R.id.rvCut).apply {
        // Span count equals the item count, so all thumbnails share one row.
        this.layoutManager = GridLayoutManager(
            this.context,
            listTimeLine.size
        )

        val adapter = VideoTimelineAdapter(
            video.videoData.path,
            Glide.with(
                this.context
            )
        )

        adapter.submitList(listTimeLine)

        this.adapter = adapter
    }
}

/**
 * Returns the metadata duration in milliseconds, or 0 when the path is rejected or the key is
 * missing; the retriever is released on both paths.
 */
private fun extractVideoLength(videoPath: String) : Long {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(videoPath)
    } catch (e: IllegalArgumentException) {
        retriever.release()
        return 0
    }

    val length = retriever.extractMetadata(
        MediaMetadataRetriever.METADATA_KEY_DURATION
    )
    retriever.release()
    return length?.toLong() ?: 0
}

/**
 * Attaches click handlers to whichever button group the page shows. Each handler ignores a click
 * on the choice already active, then calls changeMode and actionUp(true).
 */
fun CutViewPagerAdapter.initListenerPartCut(view: View, mode: Int) {
    if (mode != 4 && mode != 5) {
        view.findViewById<TextView>(R.id.tvCutPart1).setPreventDoubleClickScaleView {
            if (view.findViewById<CutView>(R.id.cutView).mode != 1) {
                changeMode(1, 0, view)
                actionUp(true, view)
            }
        }
        view.findViewById<TextView>(R.id.tvCutPart2).setPreventDoubleClickScaleView {
            if (view.findViewById<CutView>(R.id.cutView).mode != 2) {
                changeMode(2, 0, view)
                actionUp(true, view)
            }
        }
        view.findViewById<TextView>(R.id.tvCutPart3).setPreventDoubleClickScaleView {
            if (view.findViewById<CutView>(R.id.cutView).mode != 3) {
                changeMode(3, 0, view)
                actionUp(true, view)
            }
        }
    } else {

        view.findViewById<TextView>(R.id.tvCustom).setPreventDoubleClickScaleView {
            if (view.findViewById<CutView>(R.id.cutView).mode != 4) {
                changeMode(4, 0, view)
                actionUp(true, view)
            }
        }

        view.findViewById<TextView>(R.id.tv10).setPreventDoubleClickScaleView {
            // Presets compare currentSec, not CutView.mode. The clip must be strictly longer than
            // the preset, so a 10000 ms clip cannot use 10 s and the callback gets TOAST instead.
            if (currentSec != 10) {
                if (this.projectFull.video[0].videoData.durationFull > 10000) {
                    changeMode(5, 10, view)
                    actionUp(true, view)
                } else {
                    clickListener.invoke("TOAST", projectFull, true)
                }
            }
        }

        view.findViewById<TextView>(R.id.tv15).setPreventDoubleClickScaleView {
            if (currentSec != 15) {
                if (this.projectFull.video[0].videoData.durationFull > 15000) {
                    changeMode(5, 15, view)
                    actionUp(true, view)
                } else {
                    clickListener.invoke("TOAST", projectFull, true)
                }
            }
        }

        view.findViewById<TextView>(R.id.tv30).setPreventDoubleClickScaleView {

            if (currentSec != 30) {
                if (this.projectFull.video[0].videoData.durationFull > 30000) {
                    changeMode(5, 30, view)
                    actionUp(true, view)
                } else {
                    clickListener.invoke("TOAST", projectFull, true)
                }
            }
        }

        view.findViewById<TextView>(R.id.tv60).setPreventDoubleClickScaleView {
            if (currentSec != 60) {
                if (this.projectFull.video[0].videoData.durationFull > 60000) {
                    changeMode(5, 60, view)
                    actionUp(true, view)
                } else {
                    clickListener.invoke("TOAST", projectFull, true)
                }
            }
        }
    }
}

/**
 * Formats whole hours, minutes and seconds as HH:MM:SS plus a trailing dot; sub-second digits are
 * dropped here and shown by the separate Ms labels. Example: 3725400 ms gives 3725 s, 1 hour, 2
 * minutes and 5 seconds, so "01:02:05.".
 */
fun getTextByMs(ms: Long) : String {
    var second = ms / 1000
    val hour = second / 3600
    second -= (hour * 3600)
    val minute = second / 60
    second -= minute * 60

    return "${String.format("%02d", hour)}:${String.format("%02d", minute)}:${String.format("%02d", second)}."
}
