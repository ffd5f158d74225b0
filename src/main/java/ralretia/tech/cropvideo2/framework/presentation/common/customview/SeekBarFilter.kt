/*
 * Draws a draggable slider with a round thumb and a numeric value above it, reporting 0 to MAX as
 * the thumb is dragged. The first onDraw centers the thumb, which matches the initial progress of
 * 50. After that, onTouchEvent moves positionThum through moveThumb, derives progress from it,
 * notifies the registered Listener, and shifts the label by its digit count before redrawing. The
 * track and fill start at x = 20 on a 20px band just below the vertical center.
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

class SeekBarFilter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private var linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var linePo = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var thumbPaintBlue = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF(0F, 0F, 0F, 0F)
    private val rectProgress = RectF(0F, 0F, 0F, 0F)
    private var positionThum = 0f
    private var positonText = 0f
    /**
     * Set after the first draw, so the thumb is centered only once, when the width is known.
     */
    private var check = false
    private var MAX = 100
    private var progress = 50

    init {
        linePaint.color = ContextCompat.getColor(context, R.color.color_seekbar_background)
        linePaint.strokeWidth = 3F
        linePaint.style = Paint.Style.FILL_AND_STROKE
        linePaint.strokeJoin = Paint.Join.ROUND

        progressPaint.color = ContextCompat.getColor(context, R.color.color_progress)
        progressPaint.strokeWidth = 3F
        progressPaint.style = Paint.Style.FILL_AND_STROKE
        progressPaint.strokeJoin = Paint.Join.ROUND

        thumbPaint.color = Color.WHITE
        thumbPaintBlue.color = ContextCompat.getColor(context, R.color.color_progress_speed)
        linePo.color = Color.WHITE
        linePo.strokeWidth = 3F
        linePo.style = Paint.Style.FILL_AND_STROKE

        textPaint.color = Color.WHITE
        textPaint.textSize = 25f
    }

    fun dpFromPx(context: Context, px: Float): Float {
        return px / context.resources.displayMetrics.density
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (check == false) {
            positionThum = (width / 2).toFloat()
            positonText = (positionThum - 15)
            check = true
        }
        rect.top = height / 2f
        rect.bottom = height / 2f + 20f
        rect.left = 20f
        rect.right = width.toFloat() - 2F

        rectProgress.top = height / 2f
        rectProgress.bottom = height / 2f + 20f
        rectProgress.left = 20f
        rectProgress.right = positionThum

        // The corner radius is 100 divided by the screen density, in pixels.
        canvas.drawRoundRect(
            rect, dpFromPx(context, 100F), dpFromPx(context, 100F), linePaint
        )
        canvas.drawRoundRect(
            rectProgress, dpFromPx(context, 100F), dpFromPx(context, 100F), progressPaint
        )

        // A white circle of radius 20 with a blue circle of radius 16 on top forms a thumb with a
        // 4px white ring.
        canvas.drawCircle(
            positionThum,
            (height / 2) + 9f,
            20f,
            thumbPaint

        )
        canvas.drawCircle(
            positionThum,
            (height / 2) + 9f,
            16f,
            thumbPaintBlue

        )
        // The label is drawn 25px above the track's top edge, at the offset chosen in
        // onTouchEvent.
        canvas.drawText(
            progress.toString(),
            positonText,
            height / 2f - 25f,
            textPaint
        )
    }

    /**
     * Both registration methods set the same single listener, so a later call replaces the earlier
     * one.
     */
    fun callBack(listener: Listener) {
        this.listener = listener
    }

    fun callBackSeekBar(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onProgress(progress: Int)
    }

    private var listener: SeekBarFilter.Listener? = null
    /**
     * Moves the thumb only when x is within 50px of its current center, so a touch elsewhere on
     * the track does nothing. The new center is clamped to the range 20 to width - 20.
     */
    private fun moveThumb(x: Float) {
        if (x - 50f < positionThum && x + 50f > positionThum) {
            if (x <= 20f) {
                positionThum = 20f
            } else if (x >= width - 20f) {
                positionThum = width.toFloat() - 20f
            } else {
                positionThum = x
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event!!.action) {
            // Lifting the finger can still move the thumb, but progress is not recomputed and the
            // listener is not called.
            MotionEvent.ACTION_UP -> {
                moveThumb(event.x)
            }

            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {

                moveThumb(event.x)
                if (event.x >= width) {
                    // For a nonzero width this is exactly MAX.
                    progress = (width * MAX / width)
                } else {
                    // Maps the thumb span 20 to width - 20 onto 0 to MAX. With width 440, a thumb
                    // at 220 gives 200 * 100 / 400 = 50, and one at 420 gives 100.
                    progress = ((positionThum - 20f) * MAX / (width - 40f)).toInt()
                }
                listener?.onProgress(progress)
                // Shifts the label left by 10, 15 or 20px for one, two or three digits, so it
                // stays roughly centered over the thumb.
                if (progress < 10) {
                    positonText = positionThum - 10f
                } else {
                    if (progress >= 100) {
                        positonText = positionThum - 20f
                    } else {
                        positonText = positionThum - 15f
                    }
                }

            }

        }
        invalidate()
        // Returning true means the view keeps receiving ACTION_MOVE and ACTION_UP after
        // ACTION_DOWN.
        return true
    }
}
