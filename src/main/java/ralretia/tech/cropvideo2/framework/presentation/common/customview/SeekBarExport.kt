/*
 * Draws a horizontal progress bar with rounded ends and a percentage label that follows the end of
 * the fill. Callers set max with setMax before setProgress. setProgress and onSizeChanged both
 * turn progress into a pixel position scaled by the view width. onDraw then paints the full track,
 * the fill up to that position, and the label just left of it. Both bars are pill-shaped paths
 * from getRoundedRectPath, with a corner radius of half the view height.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.util.convertDpToPx
import ralretia.tech.cropvideo2.util.convertSpToPx

class SeekBarExport @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    /**
     * Upper bound of progress. position divides by it, so it must be nonzero before progress is
     * mapped to pixels.
     */
    private var max = 0
    /**
     * X coordinate in pixels where the fill ends and the label is anchored. It stays 0 until both
     * a width and a progress are known.
     */
    private var position = 0F
    private var progress = 0

    private var linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rect = RectF(0F, 0F, 0F, 0F)
    private val rectProgress = RectF(0F, 0F, 0F, 0F)
    private val rectText = Rect()

    init {
        linePaint.color = ContextCompat.getColor(context, R.color.color_seekbar_background)
        linePaint.strokeWidth = 3F
        linePaint.style = Paint.Style.FILL_AND_STROKE
        linePaint.strokeJoin = Paint.Join.ROUND

        progressPaint.color = ContextCompat.getColor(context, R.color.color_progress_speed)
        progressPaint.strokeWidth = 3F
        progressPaint.style = Paint.Style.FILL_AND_STROKE
        progressPaint.strokeJoin = Paint.Join.ROUND

        textPaint.color = Color.BLACK
        textPaint.typeface = ResourcesCompat.getFont(context, R.font.montserrat_medium)
        textPaint.textSize = convertSpToPx(12 + 2)
    }

    fun setMax(max: Int) {
        this.max = max
    }

    fun setProgress(progress: Int) {
        this.progress = progress

        // Before layout the width is 0, so position is left for onSizeChanged to compute.
        if (this.width > 0) {
            // Integer math truncates before the float conversion: progress 40, width 300 and max
            // 100 give 12000 / 100 = 120, so position is 120f.
            this.position = (progress * this.width / max).toFloat()
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Recomputes position from the stored progress once a real width arrives, covering
        // setProgress calls made before layout; a zero max is skipped.
        if (w > 0 && max != 0) {
            this.position = (progress * w / max).toFloat()
        }
    }

    fun dpFromPx(context: Context, px: Float): Float {
        return px / context.resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect.top = 0f
        rect.bottom = height.toFloat()
        rect.left = 2F
        rect.right = width.toFloat() - 2F

        rectProgress.top = 0f
        rectProgress.bottom = height.toFloat()
        rectProgress.left = 2F
        // The fill uses the track's 2px inset, so it ends 2px short of position.
        rectProgress.right = position - 2F
        // The track is drawn first and the fill over it, so the fill color shows on top.
        canvas.drawPath(
            getRoundedRectPath(rect.left, rect.top, rect.right, rect.bottom,
                height / 2f, height / 2f, false), linePaint
        )
        canvas.drawPath(
            getRoundedRectPath(rectProgress.left, rectProgress.top, rectProgress.right,
                rectProgress.bottom, (height / 2f), (height / 2f), false),
            progressPaint
        )
        val text = (progress.toString() + "%")
        textPaint.getTextBounds(text, 0, text.length, rectText)
        val actualHeight: Int = rectText.bottom - rectText.top
        val actualWidth: Int = rectText.right - rectText.left

        // The label's right edge sits 4dp left of the fill's end. Its baseline is moved down by
        // half the measured text height, so the glyphs sit roughly centered vertically.
        canvas.drawText(
            progress.toString() + "%",
            position - actualWidth - convertDpToPx(4),
            height / 2f + actualHeight / 2,
            textPaint
        )
    }

    /**
     * Builds a closed rectangle path with elliptical corners. It starts on the right edge below
     * the top-right corner and goes along the top, down the left side, along the bottom and up the
     * right side. Radii are clamped to zero and to half the width or height, so a radius of
     * height/2 gives semicircular ends; for example, a 16px wide, 40px tall fill with radius 20
     * gets radiusX 8. When conformToOriginalPost is true, the bottom corners are square instead of
     * rounded.
     */
    private fun getRoundedRectPath(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        conformToOriginalPost: Boolean
    ): Path {
        var radiusX = radiusX
        var radiusY = radiusY
        val path = Path()
        if (radiusX < 0) {
            radiusX = 0f
        }
        if (radiusY < 0) {
            radiusY = 0f
        }
        val width = right - left
        val height = bottom - top
        if (radiusX > width / 2) {
            radiusX = width / 2
        }
        if (radiusY > height / 2) {
            radiusY = height / 2
        }
        val widthMinusCorners = width - 2f * radiusX
        val heightMinusCorners = height - 2f * radiusY
        path.moveTo(right, top + radiusY)
        path.arcTo(right - 2f * radiusX, top, right, top + 2f * radiusY, 0f, -90f, false) //top-right corner

        path.rLineTo(-widthMinusCorners, 0f)
        path.arcTo(left, top, left + 2f * radiusX, top + 2f * radiusY, 270f, -90f, false) //top-left corner
        path.rLineTo(0f, heightMinusCorners)
        if (conformToOriginalPost) {
            path.rLineTo(0f, radiusY)
            path.rLineTo(width, 0f)
            path.rLineTo(0f, -radiusY)
        } else {
            path.arcTo(left, bottom - 2f * radiusY, left + 2f * radiusX, bottom, 180f, -90f, false) //bottom-left corner
            path.rLineTo(widthMinusCorners, 0f)
            path.arcTo(right - 2f * radiusX, bottom - 2f * radiusY, right, bottom, 90f, -90f, false) //bottom-right corner
        }
        // Climbs the right edge back to the start point before closing.
        path.rLineTo(0f, -heightMinusCorners)
        path.close()
        return path
    }

}
