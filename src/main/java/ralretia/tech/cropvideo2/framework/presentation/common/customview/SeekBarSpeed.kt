/*
 * Draws a horizontal speed picker with nine fixed stops, labelled 0.25 to 4, and reports the
 * chosen stop to a Listener. Each touch event passes the finger's x to moveThumb, which snaps the
 * thumb onto a stop within 50 px and stores that stop's label in choose. The event then calls
 * invalidate, so onDraw repaints the track, the filled part up to the thumb, the tick marks, the
 * thumb and the labels. Only ACTION_UP turns choose into a Listener callback, so callBack must be
 * called before the first touch is released.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import ralretia.tech.cropvideo2.R

class SeekBarSpeed @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Set only through callBack; reading it on ACTION_UP before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: Listener
    private var linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var linePo = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var thumbPaintBlue = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Both rectangles are reused and only have their edges reassigned in onDraw, so no new RectF
     * is allocated per frame.
     */
    private val rect = RectF(0f, 0f, 0f, 0f)
    private val rectProgress = RectF(0f, 0f, 0f, 0f)
    /**
     * X centre of the thumb in pixels; it always holds one of the stop positions set in onDraw or
     * moveThumb.
     */
    private var positionThum = 0f
    /**
     * Guards the one-time placement of the thumb, which has to wait for onDraw because width is
     * still 0 in init.
     */
    private var check = false
    /**
     * Label of the current stop; onTouchEvent compares it by value against the TV_ strings to pick
     * the callback. It starts as "1", matching the thumb's first position.
     */
    private var choose = "1"
    private var TV_025 = "0.25"
    private var TV_05 = "0.5"
    private var TV_075 = "0.75"
    private var TV_1 = "1"
    private var TV_15 = "1.5"
    private var TV_2 = "2"
    private var TV_25 = "2.5"
    private var TV_3 = "3"
    private var TV_4 = "4"

    init {
        linePaint.run {
            color = ContextCompat.getColor(context, R.color.color_seekbar_background)
            strokeWidth = 3f
            style = Paint.Style.FILL_AND_STROKE
            strokeJoin = Paint.Join.ROUND
        }
        progressPaint.run {
            color = ContextCompat.getColor(context, R.color.color_progress)
            strokeWidth = 3f
            style = Paint.Style.FILL_AND_STROKE
            strokeJoin = Paint.Join.ROUND
        }
        thumbPaint.color = Color.WHITE
        thumbPaintBlue.color = ContextCompat.getColor(context, R.color.color_progress_speed)
        linePo.run {
            color = Color.WHITE
            strokeWidth = 3f
            style = Paint.Style.FILL_AND_STROKE
        }
        textPaint.run {
            color = Color.WHITE
            textSize = 25f
        }
    }

     /**
      * Divides by screen density, so 100 px becomes 40 at density 2.5. Here it only sizes the
      * rounded corners of the track.
      */
     public fun dpFromPx(context: Context, px: Float): Float {
        return px / context.resources.displayMetrics.density
    }

    fun callBack(listener: Listener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!check) {
            // Puts the thumb on the third tick, the "1" stop. width / 8 is integer division, so a
            // width of 1004 gives 125 and a thumb at 375.
            positionThum = width / 8 * 3f
            check = true
        }
//        ------------------background ------------------
        rect.top = height / 2f
        rect.bottom = height / 2f + 20f
        rect.left = 20f
        rect.right = width - 20f
//        ------------------progress ------------------
        rectProgress.top = height / 2f
        rectProgress.bottom = height / 2f + 20f
        rectProgress.left = 20f
        // The filled bar runs from the track's left edge to the thumb centre, so it grows and
        // shrinks as the thumb snaps between stops.
        rectProgress.right = positionThum.toFloat()
        canvas.drawRoundRect(rect, dpFromPx(context, 100f), dpFromPx(context, 100f), linePaint)
        // Drawn after the full-width background so the progress colour covers its left part.
        canvas.drawRoundRect(
            rectProgress, dpFromPx(context, 100f), dpFromPx(context, 100f), progressPaint
        )
        //        ------------------line ------------------
        canvas.drawLine(
            (width / 8).toFloat(), height / 2f, (width / 8).toFloat(), height / 2f + 20f, linePo
        )
        // The seven ticks sit at multiples of width / 8 and mark stops 0.5 to 3. The outer stops
        // have no tick and use the track ends, 20 and width - 20.
        canvas.drawLine(
            width / 8 * 2f, height / 2f, width / 8 * 2f, height / 2f + 20f, linePo
        )
        canvas.drawLine(
            width / 8 * 3f, height / 2f, width / 8 * 3f, height / 2f + 20f, linePo
        )
        canvas.drawLine(
            width / 8 * 4f, height / 2f, width / 8 * 4f, height / 2f + 20f, linePo
        )
        canvas.drawLine(
            width / 8 * 5f, height / 2f, width / 8 * 5f, height / 2f + 20f, linePo
        )
        canvas.drawLine(
            width / 8 * 6f, height / 2f, width / 8 * 6f, height / 2f + 20f, linePo
        )
        canvas.drawLine(
            width / 8 * 7f, height / 2f, width / 8 * 7f, height / 2f + 20f, linePo
        )

        //        ------------------thum ------------------
        canvas.drawCircle(positionThum, height / 2 + 9f, 20f, thumbPaint)
        // The 16 px blue disc is painted over the 20 px white one, which leaves a 4 px white ring.
        canvas.drawCircle(positionThum, height / 2 + 9f, 16f, thumbPaintBlue)

        //        ------------------bottom text ------------------
        canvas.drawText(
            TV_025, 2f, height / 2f + 100f, textPaint
        )
        // Each label's x is shifted left of its tick by a rough half text width. 0.25 and 4 are
        // pinned near the view edges instead.
        canvas.drawText(
            TV_05, width / 8 - 15f, height / 2f + 100f, textPaint
        )
        canvas.drawText(
            TV_075, width / 8 * 2 - 15f, height / 2f + 100f, textPaint
        )
        canvas.drawText(
            TV_1, width / 8 * 3 - 5f, height / 2f + 100f, textPaint
        )
        canvas.drawText(
            TV_15, width / 8 * 4 - 15f, height / 2f + 100f, textPaint
        )
        canvas.drawText(
            TV_2, width / 8 * 5 - 10f, height / 2f + 100f, textPaint
        )
        canvas.drawText(
            TV_25, width / 8 * 6 - 15f, height / 2f + 100f, textPaint
        )
        canvas.drawText(
            TV_3, width / 8 * 7 - 5f, height / 2f + 100f, textPaint
        )
        canvas.drawText(
            TV_4, width - 25f, height / 2f + 100f, textPaint
        )
        // top text
        canvas.drawText(
            "Slow", 2f, height / 2f - 80f, textPaint
        )
        // The speed captions reuse tick positions: Normal over stop 1, Fast over 2 and Very fast
        // over 3.
        canvas.drawText(
            "Normal", width / 8 * 3 - 40f, height / 2f - 80f, textPaint
        )
        canvas.drawText(
            "Fast", width / 8 * 5 - 20f, height / 2f - 80f, textPaint
        )
        canvas.drawText(
            "Very fast", width / 8 * 7 - 20f, height / 2f - 80f, textPaint
        )

    }

    /**
     * Snaps to the first stop, in the order tested, whose position lies strictly within 50 px of
     * X. If no stop is that close, positionThum and choose stay unchanged.
     */
    private fun moveThumb(X: Float) {
        // Example with width 1000: stops are at 125, 250 … 875 and 980. X = 290 matches 250 (240 <
        // 250 < 340), so 0.75 is chosen. X = 300 matches nothing and the thumb does not move.
        if ((X - 50f) < (width / 8f) && (X + 50f) > (width / 8f)) {
            positionThum = (width / 8f)
            choose = TV_05
        } else if ((X - 50f) < (width / 8 * 2f) && (X + 50f) > (width / 8 * 2f)) {
            positionThum = (width / 8 * 2f)
            choose = TV_075
        } else if ((X - 50f) < (width / 8 * 3f) && (X + 50f) > (width / 8 * 3f)) {
            positionThum = (width / 8 * 3f)
            choose = TV_1

        } else if ((X - 50f) < (width / 8 * 4f) && (X + 50f) > (width / 8 * 4f)) {
            positionThum = (width / 8 * 4f)
            choose = TV_15

        } else if ((X - 50f) < (width / 8 * 5f) && (X + 50f) > (width / 8 * 5f)) {
            positionThum = (width / 8 * 5f)
            choose = TV_2

        } else if ((X - 50f) < (width / 8 * 6f) && (X + 50f) > (width / 8 * 6f)) {
            positionThum = (width / 8 * 6f)
            choose = TV_25

        } else if ((X - 50f) < (width / 8 * 7f) && (X + 50f) > (width / 8 * 7f)) {
            positionThum = (width / 8 * 7f)
            choose = TV_3

        } else if ((X - 50f) < (width - 20f) && (X + 50f) > (width - 20f)) {
            positionThum = (width - 20f)
            choose = TV_4

        } else if ((X - 50f) < (2f) && (X + 50f) > (2f)) {
            // The hit test is against x = 2 (X between -48 and 52), but the thumb is drawn at the
            // track's left edge, 20.
            positionThum = (20f)
            choose = TV_025

        }
    }

    /**
     * DOWN and MOVE only move the thumb, so dragging shows the snapped position without notifying
     * anyone until the finger lifts.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                moveThumb(x)

            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                moveThumb(x)

            }
            // The up position is snapped once more before the callback, so the reported speed
            // matches the thumb's final position.
            MotionEvent.ACTION_UP -> {
                val x = event.x
                moveThumb(x)
                when (choose) {
                    TV_025 -> {
                        listener.on025()
                    }
                    TV_05 -> {
                        listener.on05()
                    }
                    TV_075 -> {
                        listener.on075()
                    }
                    TV_1 -> {
                        listener.on1()
                    }
                    TV_15 -> {
                        listener.on15()
                    }
                    TV_2 -> {
                        listener.on2()
                    }
                    TV_25 -> {
                        listener.on25()
                    }
                    TV_3 -> {
                        listener.on3()
                    }
                    else -> {
                        // Reached only when choose equals TV_4, because every other value that
                        // moveThumb can store has its own branch.
                        listener.on4()
                    }
                }

            }
        }
        // Runs for every action, including ones not handled above, so each event triggers a
        // redraw.
        invalidate()
        // Returning true keeps the gesture with this view, so it receives the MOVE and UP events
        // that follow DOWN.
        return true
    }

    /**
     * One callback per stop, from 0.25 to 4. Exactly one of them is called for each ACTION_UP.
     */
    interface Listener {
        fun on025()
        fun on05()
        fun on075()
        fun on1()
        fun on15()
        fun on2()
        fun on25()
        fun on3()
        fun on4()
    }


}
