/*
 * Shows a bitmap fitted into the view, optionally rotated, with an axis-aligned crop box the user
 * can drag, and reports that box in bitmap pixels. The four corners point1 to point4 are the
 * shared state; edge midpoints and the centre are derived from them by setMidValue after each
 * change and act as extra handles. A press goes through onTouchEvent to checkDownPoint, which
 * picks the nearest handle. Later moves go to movePoint and its per-handle helpers, which keep the
 * aspect ratio unless free mode is on, keep the box inside rectImage and keep it no smaller than
 * spaceRect. On release getListValue undoes the bitmap matrix and passes two opposite corners to
 * the callback, and calculateMatrix (run by setBitmapImage and onLayout) must come before points
 * are placed or read, since both depend on rectImage and bitmapMatrix.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import java.util.Stack
import kotlin.math.abs
import kotlin.math.hypot

/**
 * All point coordinates are view pixels. point1 is top-left, point2 top-right, point3 bottom-left
 * and point4 bottom-right, matching the slot order of getOrderedPoints.
 */
class PolygonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    /**
     * Handle grabbed by the current gesture: a corner, the midpoint of the edge between two
     * corners (P12 top, P13 left, P24 right, P34 bottom), the whole box through CENTER, or NONE
     * when the press missed.
     */
    enum class PointSelect {
        NONE, P1, P2, P3, P4, P12, P13, P24, P34, CENTER
    }

    /**
     * Pairs a handle with its distance from the press. pointF holds the handle object itself, so
     * the move helpers that write to rangePoint.pointF move that corner directly.
     */
    private data class RangePoint(var pointF: PointF, var range: Float, var pointSelect: PointSelect)

    /**
     * Values of isCanCrop: CROP_CAN is set on each drag step and CROP_EROR through setCropCheck,
     * which also switches the line and handle paints away from colorDefault.
     */
    companion object {
        val TAG = "PolygonView"
        val CROP_NONE = 0
        val CROP_EROR = -1
        val CROP_CAN = 1
    }

    /**
     * Only changePoint has no default body. touch(true) fires when a drag starts, and touch(false)
     * fires when a press hits no handle or leaves the handle before a drag starts. changePoint
     * receives getListValue's result on every release or cancel, which is null while no bitmap is
     * set.
     */
    interface PolygonViewCallback {
        fun touch(isTouch: Boolean) {}
        fun changePoint(listPoint: FloatArray?)
        fun touchDown() {}
        fun touchUp() {}
        fun errorCrop() {}
    }

    /**
     * Press position, compared with each move to decide whether the finger stayed on the handle
     * long enough to start a drag.
     */
    private var downX = 0f
    private var downY = 0f
    private var polygonViewCallback: PolygonViewCallback? = null
    /**
     * Last corners given through setPoint, in bitmap pixels, kept so onLayout can place them again
     * once the matrix is recomputed.
     */
    private var listPointValue: FloatArray? = null
    /**
     * Several methods assign new PointF objects to these fields instead of changing them, so a
     * reference taken earlier stops following the corner; checkDownPoint takes fresh references on
     * every press.
     */
    private var point1 = PointF()
    private var point2 = PointF()
    private var point3 = PointF()
    private var point4 = PointF()
    /**
     * Derived handles, recomputed from the corners by setMidValue; the edge drags write to them,
     * but movePoint recomputes them straight after.
     */
    private var midPoint12 = PointF()
    private var midPoint13 = PointF()
    private var midPoint24 = PointF()
    private var midPoint34 = PointF()
    /**
     * Midpoint of point1 and point4, the handle used when the whole box is dragged.
     */
    private var pointCenter = PointF()
    /**
     * paintLine draws the box edges, painBackground the overlay outside the box and painRect the
     * corner brackets.
     */
    private var paintLine = Paint()
    private var paintCircle = Paint()
    private var painCircleBorder = Paint()
    private var painBackground = Paint()
    private var painRect = Paint()

    /**
     * Defaults only: initValue replaces these with dp-scaled sizes. circleRadius also insets
     * rectImage from the view edges, and circleRadiusTouch is the reach of a press around a
     * handle.
     */
    private var circleRadius = 25f
    private var circleRadiusBorder = 30f
    private var circleRadiusTouch = 50f
    private var rectSize = 50f


    /**
     * bitmapMatrix maps bitmap pixels to view pixels; bitmapRotate, in degrees, is replaced by
     * every setBitmapImage call.
     */
    private var bitmap: Bitmap? = null
    private var bitmapMatrix = Matrix()
    private var bitmapRotate = 90f
    private var matrixZoom = Matrix()
    /**
     * Shader over the same bitmap; moveZoom gives it matrixZoom as its local matrix, so circles
     * drawn with paintZoom show the image enlarged around the dragged point.
     */
    private var bitmapShaderZoom: BitmapShader? = null
    private var paintZoom = Paint()
    private var paintBorderZoom = Paint()

    /**
     * cXZoomValue and cYZoomValue are the magnifier's home centre near the top-left; cXZoom and
     * cYZoom are where it is drawn, and only cXZoom is ever moved.
     */
    private var cXZoomValue = 200f
    private var cXZoom = 0f
    private var cYZoomValue = 200f
    private var cYZoom = 0f
    private var radiusZoom = 200f
    private var centerLineHeight = 20f
    /**
     * Magnifier enlargement factor, applied about the magnifier centre.
     */
    private var scaleZoom = 3f

    /**
     * Handle chosen at the last press; NONE makes onTouchEvent drop the gesture.
     */
    private var rangePoint = RangePoint(PointF(), 0f, PointSelect.NONE)
    /**
     * On-screen area of the bitmap, set by calculateMatrix; every handle is kept within it.
     */
    private var rectImage = RectF()
    /**
     * Reused for the corner brackets so onDraw allocates no path.
     */
    private val pathBackground = Path()


    /**
     * Normal line and handle colour, restored at each drag step and by setCropCheck.
     */
    private var colorDefault = Color.parseColor("#80ffffff")
    private var toast: Toast


    /**
     * Only paints and sizes are set here; rectImage stays empty until calculateMatrix runs with a
     * measured size.
     */
    init {
        initPaint()
        initValue()
        toast = Toast(context)
    }

    /**
     * Holds one callback; a later call replaces it.
     */
    fun setCallback(polygonViewCallback: PolygonViewCallback) {
        this.polygonViewCallback = polygonViewCallback
    }


    /**
     * Stroke widths go through convertDpToPx so lines keep their physical thickness on any screen
     * density.
     */
    private fun initPaint() {
        paintLine.apply {
            color = colorDefault
            strokeWidth = convertDpToPx(3f)
            isAntiAlias = true
        }
        painRect.apply {
            color = Color.WHITE
            strokeWidth = convertDpToPx(6f)
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        painBackground.apply {
            color = Color.parseColor("#95000000")
        }
        paintCircle.apply {
            color = colorDefault
            isAntiAlias = true
        }
        painCircleBorder.apply {
            color = Color.WHITE
            isAntiAlias = true
        }
        paintBorderZoom.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = convertDpToPx(1.5f)
            isAntiAlias = true
        }
    }

    /**
     * The magnifier centre starts radiusZoom + circleRadius from the top and left so the whole
     * circle fits. Example: at density 2, radiusZoom is 100 and circleRadius 12, giving a centre
     * at (112, 112).
     */
    private fun initValue() {
        circleRadius = convertDpToPx(6f)
        circleRadiusBorder = convertDpToPx(12f)
        circleRadiusTouch = convertDpToPx(30f)
        radiusZoom = convertDpToPx(50f)
        cXZoom = radiusZoom + circleRadius
        cXZoomValue = radiusZoom + circleRadius
        cYZoom = radiusZoom + circleRadius
        cYZoomValue = radiusZoom + circleRadius
        rectSize = convertDpToPx(30f)
    }


    /**
     * Smallest allowed width and height of the box, in view pixels. onLayout sets it to a quarter
     * of the shorter view side, e.g. 270 for a 1080 x 1920 view.
     */
    private var spaceRect = 250f

    /**
     * On each layout the fit is recomputed, setRatio resets the box to the current ratio, and any
     * corners given earlier then replace that box. The order matters: setPointView maps through
     * the new bitmapMatrix and clamps to the new rectImage. setRatio also clears free and full
     * mode and turns touch back on.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        spaceRect = minOf(width, height) / 4f
        bitmap?.let {
            calculateMatrix(it)
            setRatio(ratio)
        }
        listPointValue?.let { setPointView(it) }
    }

    /**
     * The rotation is stored first because calculateMatrix reads it. When this is called before
     * the view is measured, the fit uses a zero size, and onLayout computes it again.
     */
    fun setBitmapImage(bitmap: Bitmap, rotate: Float = 0f) {
        this.bitmapRotate = rotate
        this.bitmap = bitmap
        calculateMatrix(bitmap)
        invalidate()
    }


    /**
     * Fits the bitmap into the view with a circleRadius margin on the axis that limits it and
     * centres it on the other axis. Any rotation not a multiple of 180 is treated as a quarter
     * turn, so width and height swap.
     */
    private fun calculateMatrix(bitmap: Bitmap) {
        val ratioView = measuredWidth.toFloat() / measuredHeight
        val ratioBitmap = if (bitmapRotate % 180 == 0f) {
            bitmap.width.toFloat() / bitmap.height
        } else {
            1 / (bitmap.width.toFloat() / bitmap.height)
        }

        // The bitmap is relatively wider than the view, so it spans the width. Example: view 1080
        // x 1920, bitmap 1920 x 1080 unrotated, circleRadius 18: width 1044, height 1044 / 1.78 ≈
        // 587, top (1920 - 587) / 2 ≈ 666.
        if (ratioBitmap > ratioView) {
            rectImage.left = circleRadius
            rectImage.right = measuredWidth - circleRadius
            val newHeight = rectImage.width() / ratioBitmap
            rectImage.top = (measuredHeight - newHeight) / 2
            rectImage.bottom = rectImage.top + newHeight
        } else {
            rectImage.top = circleRadius
            rectImage.bottom = measuredHeight - circleRadius
            val newWidth = rectImage.height() * ratioBitmap
            rectImage.left = (measuredWidth - newWidth) / 2
            rectImage.right = rectImage.left + newWidth
        }

        // Bitmap-to-screen scale: rectImage width over the bitmap side that ends up horizontal. In
        // the example above, 1044 / 1920 ≈ 0.544.
        val zoomBitmap = (if (bitmapRotate % 180 == 0f) rectImage.width() / bitmap.width else rectImage.width() / bitmap.height)
        // Centres the bitmap on rectImage's centre, scales about that centre, then rotates about
        // it. Because rectImage already has the rotated proportions, the result fills it exactly.
        // getListValue applies the inverse of these steps in reverse order.
        bitmapMatrix.setTranslate(-bitmap.width / 2f + rectImage.centerX(), -bitmap.height / 2f + rectImage.centerY())
        bitmapMatrix.postScale(zoomBitmap, zoomBitmap, rectImage.centerX(), rectImage.centerY())
        bitmapMatrix.postRotate(bitmapRotate, rectImage.centerX(), rectImage.centerY())
        // A new shader is built for each fit so the magnifier samples the bitmap just fitted.
        bitmapShaderZoom = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paintZoom.shader = bitmapShaderZoom

    }

    /**
     * Layers, bottom to top: bitmap, overlay outside the box, box edges, corner brackets,
     * magnifier.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            bitmap?.let {
                drawBitmap(it, bitmapMatrix, null)
            }
            // The overlay is four bands: above and below the box across the full image width, then
            // left and right of the box over its height only, so no area is darkened twice.
            if (isShowPoint) {
                drawRect(
                    rectImage.left, rectImage.top, rectImage.right, point1.y.toFloat(),
                    painBackground
                )
                drawRect(
                    rectImage.left, point3.y.toFloat(), rectImage.right, rectImage.bottom,
                    painBackground
                )
                drawRect(rectImage.left, point1.y.toFloat(), point1.x.toFloat(), point3.y.toFloat(), painBackground)
                drawRect(point4.x.toFloat(), point2.y.toFloat(), rectImage.right, point4.y.toFloat(), painBackground)

                drawLine(point1.x, point1.y, point2.x, point2.y, paintLine)
                drawLine(point1.x, point1.y, point3.x, point3.y, paintLine)
                drawLine(point4.x, point4.y, point2.x, point2.y, paintLine)
                drawLine(point4.x, point4.y, point3.x, point3.y, paintLine)

                // Each bracket is an L with two rectSize arms pointing into the box; the four are
                // subpaths of one path drawn in a single call.
                pathBackground.reset()
                pathBackground.moveTo(point1.x, point1.y + rectSize)
                pathBackground.lineTo(point1.x, point1.y.toFloat())
                pathBackground.lineTo(point1.x + rectSize, point1.y.toFloat())

                // Starts from point1.y, which equals point2.y as long as the box stays
                // rectangular.
                pathBackground.moveTo(point2.x, point1.y + rectSize)
                pathBackground.lineTo(point2.x, point2.y.toFloat())
                pathBackground.lineTo(point2.x - rectSize, point2.y.toFloat())

                pathBackground.moveTo(point4.x, point4.y - rectSize)
                pathBackground.lineTo(point4.x, point4.y.toFloat())
                pathBackground.lineTo(point4.x - rectSize, point4.y.toFloat())

                pathBackground.moveTo(point3.x, point3.y - rectSize)
                pathBackground.lineTo(point3.x, point3.y.toFloat())
                pathBackground.lineTo(point3.x + rectSize, point3.y.toFloat())

                drawPath(pathBackground, painRect)
            }
            // Fills from the zoom shader first, then draws the thin border over it.
            if (isShowZoom) {
                drawCircle(cXZoom, cYZoom, radiusZoom, paintZoom)
                drawCircle(cXZoom, cYZoom, radiusZoom, paintBorderZoom)
            }

        }

    }


    private fun drawCircle(canvas: Canvas, pointF: PointF) {
        canvas.drawCircle(pointF.x, pointF.y, circleRadius, paintCircle)
        canvas.drawCircle(pointF.x, pointF.y, circleRadiusBorder, painCircleBorder)

    }

    /**
     * isMove becomes true once a press on a handle has become a drag, and it stays so until the
     * next press.
     */
    private var isMove = false
    /**
     * True between a press on a handle and the decision whether it becomes a drag.
     */
    private var isCheckLongPress = false
    private var isCanCrop = CROP_NONE
    private var modeFree = false
    private var modeFull = false
    /**
     * False after setFull; onTouchEvent then ignores all input until setRatio or setFreeMode.
     */
    private var touch = true
    private var time:Long =0

    /**
     * Returning false on ACTION_DOWN tells Android this view does not want the rest of the
     * gesture, so presses away from every handle get no moves or release here. Other handled
     * events end in invalidate and return true.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!touch) {
            return false
        }
        when (event?.action) {

            MotionEvent.ACTION_DOWN -> {
                polygonViewCallback?.touchDown()
                downX = event.x
                downY = event.y
                isMove = false
                isCheckLongPress = false
                // Sets rangePoint and may already show the magnifier for a press inside the box.
                checkDownPoint(event.x, event.y)
                isCanCrop = CROP_NONE
                if (rangePoint.pointSelect == PointSelect.NONE) {
                    polygonViewCallback?.touch(false)
                    return false
                }
                isCheckLongPress = true

            }

            MotionEvent.ACTION_MOVE -> {
                // While armed, a finger that stays within circleRadiusTouch of the press for
                // timeCheckLongPress ms starts the drag. Leaving that area first ends the check
                // and reports touch(false).
                if (isCheckLongPress) {
                    if (abs(event.x - downX) < circleRadiusTouch && abs(event.y - downY) < circleRadiusTouch) {
                        if (event.eventTime - event.downTime >= timeCheckLongPress) {
                            isMove = true
                            isShowZoom = true
                            isCheckLongPress = false
                            // Records the finger's offset from the handle, so the handle keeps
                            // that distance instead of jumping under the finger. Example: a press
                            // at (105, 210) on a handle at (100, 200) gives (5, 10); a later
                            // finger at (155, 260) puts the handle at (150, 250).
                            touchSpaceX = event.x - rangePoint.pointF.x
                            touchSpaceY = event.y - rangePoint.pointF.y
                            polygonViewCallback?.touch(true)
                        }
                    } else {
                        isCheckLongPress = false
                        polygonViewCallback?.touch(false)
                        return false
                    }

                }

                // Each drag step restores default colours, marks the box as croppable, and moves
                // the handle before the magnifier so the magnifier follows the new position.
                if (rangePoint.pointSelect != PointSelect.NONE && isMove) {
                    paintLine.color = colorDefault
                    paintCircle.color = colorDefault
                    isCanCrop = CROP_CAN
                    movePoint(event)
                    moveZoom(event)
                }
            }

            // The box is reported on every release or cancel, even if nothing moved.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isShowZoom = false
                polygonViewCallback?.changePoint(getListValue())
                polygonViewCallback?.touchUp()
            }
        }
        this.invalidate()
        return true
    }

    private fun showFailPolygonCrop() {
        paintLine.color = -0x10000
        paintCircle.color = -0x10000
        isCanCrop = CROP_EROR
        if (System.currentTimeMillis() - time  > 1500) {
            polygonViewCallback?.errorCrop()
        }
    }

    /**
     * The magnifier stays top-left unless the dragged point is within 2.4 times the home centre in
     * both x and y, where the finger would hide it; it then moves to rectImage.width() -
     * cXZoomValue. Example: with cXZoomValue and cYZoomValue of 112, the limit is 268.8, so a
     * point at (200, 150) moves the magnifier and one at (300, 150) does not.
     */
    private fun moveZoom(event: MotionEvent) {

        cXZoom = when {
            rangePoint.pointF.x < cXZoomValue * 2.4f && rangePoint.pointF.y < cYZoomValue * 2.4f -> {
                rectImage.width() - cXZoomValue
            }
            else -> {
                cXZoomValue
            }
        }

        // Shader matrix: starts from bitmap-to-screen, shifts so the dragged point lands on the
        // magnifier centre, then enlarges by scaleZoom about that centre.
        matrixZoom.set(bitmapMatrix)
        matrixZoom.postTranslate(-rangePoint.pointF.x + cXZoom, -rangePoint.pointF.y + cYZoom)
        matrixZoom.postScale(scaleZoom, scaleZoom, cXZoom, cYZoom)
        bitmapShaderZoom?.setLocalMatrix(matrixZoom)

    }

    /**
     * Dispatches by handle. For corners, fixed-ratio mode uses moveP1 to moveP4, and free mode
     * uses moveP1P2P3P4 plus a minimum-size push; both write through rangePoint.pointF, the corner
     * taken at the press. The two neighbouring corners are then aligned with the moved one so the
     * box stays axis-aligned, and setMidValue refreshes the derived handles.
     */
    private fun movePoint(event: MotionEvent) {


        when (rangePoint.pointSelect) {
            PointSelect.P1 -> {
                if (modeFree) {
                    moveP1P2P3P4(event)
                    // Keeps at least spaceRect of width and height by pushing point1 back, never
                    // the other corners. Example: with point2.x at 800 and spaceRect at 270,
                    // point1.x dragged to 600 becomes 530.
                    if (point2.x - point1.x < spaceRect) {
                        point1.x = point2.x - spaceRect
                    }
                    if (point3.y - point1.y < spaceRect) {
                        point1.y = point3.y - spaceRect
                    }
                } else {
                    moveP1(event)
                }
                // point3 shares point1's x and point2 shares its y; the other corner cases align
                // their neighbours the same way.
                point3.x = point1.x
                point2.y = point1.y
            }
            PointSelect.P2 -> {
                if (modeFree) {
                    moveP1P2P3P4(event)
                    moveP1P2P3P4(event)
                    if (point2.x - point1.x < spaceRect) {
                        point2.x = point1.x + spaceRect
                    }
                    if (point4.y - point2.y < spaceRect) {
                        point2.y = point4.y - spaceRect
                    }
                } else {
                    moveP2(event)
                }
                point4.x = point2.x
                point1.y = point2.y
            }
            PointSelect.P3 -> {
                if (modeFree) {
                    moveP1P2P3P4(event)
                    moveP1P2P3P4(event)
                    if (point4.x - point3.x < spaceRect) {
                        point3.x = point4.x - spaceRect
                    }
                    if (point3.y - point1.y < spaceRect) {
                        point3.y = point1.y + spaceRect
                    }
                } else {
                    moveP3(event)
                }
                point1.x = point3.x
                point4.y = point3.y
            }
            PointSelect.P4 -> {
                if (modeFree) {
                    moveP1P2P3P4(event)
                    if (point4.x - point3.x < spaceRect) {
                        point4.x = point3.x + spaceRect
                    }
                    if (point4.y - point2.y < spaceRect) {
                        point4.y = point2.y + spaceRect
                    }
                } else {
                    moveP4(event)
                }
                point2.x = point4.x
                point3.y = point4.y
            }
            PointSelect.P13 -> {
                moveP13(event)
            }
            PointSelect.P12 -> {
                moveP12(event)
            }
            PointSelect.P24 -> {
                moveP24(event)
            }
            PointSelect.P34 -> {
                moveP34(event)
            }
            PointSelect.CENTER -> {
                moveCenter(event)
                Log.d(TAG, "movePoint: center")
            }
            else -> {
                isShowZoom = false
            }
        }

        setMidValue()

    }


    /**
     * Finger-to-handle offset from the start of the drag; every move helper subtracts it from the
     * event position.
     */
    private var touchSpaceX = 0f
    private var touchSpaceY = 0f


    private fun getY(x: Float, p1: PointF, p2: PointF): Float {
        return p1.y + (x - p1.x) * (p2.y - p1.y) / (p2.x - p1.x)
    }

    private fun getX(y: Float, p1: PointF, p2: PointF): Float {
        return (p1.x + (y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y))
    }

    /**
     * Width over height of the box on screen, which fixed-ratio moves keep. Those moves divide by
     * it, so it must not be zero.
     */
    private var ratio = 0.47368422f

    /**
     * Resets the box to the largest centred rectangle of ratioCrop that fits rectImage, and leaves
     * free and full mode. Example: rectImage 1044 x 587 (ratio 1.78) with ratioCrop 1: since 1.78
     * > 1, the box is 587 x 587 with (1044 - 587) / 2 = 228.5 on each side.
     */
    fun setRatio(ratioCrop: Float) {
        touch = true
        modeFree = false
        modeFull = false
        this.ratio = ratioCrop
        val ratioRect = rectImage.width() / (rectImage.height())
        Log.d(TAG, "setRatio: " + ratio)
        when {
            ratioRect > ratio -> {
                val newHeight = rectImage.height()
                val newWidth = newHeight * ratio
                val space = (rectImage.width() - newWidth) / 2
                point1 = PointF(rectImage.left + space, rectImage.top)
                point2 = PointF(rectImage.left + space + newWidth, rectImage.top)
                point3 = PointF(rectImage.left + space, rectImage.bottom)
                point4 = PointF(rectImage.left + space + newWidth, rectImage.bottom)
            }
            else -> {
                val newWidth = rectImage.width()
                val newHeight = newWidth / ratio
                val space = (rectImage.height() - newHeight) / 2
                point1 = PointF(rectImage.left, rectImage.top + space)
                point2 = PointF(rectImage.right, rectImage.top + space)
                point3 = PointF(rectImage.left, rectImage.top + space + newHeight)
                point4 = PointF(rectImage.right, rectImage.top + space + newHeight)
            }
        }
        setMidValue()
        invalidate()
    }

    /**
     * Drags the left edge by the finger's x change relative to the current edge midpoint. In
     * fixed-ratio mode the height changes by sX / ratio, split equally between top and bottom, so
     * the box scales about its vertical centre. Example: ratio 0.5 and sX -20 move the left edge
     * 20 left, the top 20 up and the bottom 20 down. An edge pushed past rectImage has the step
     * recomputed from the saved corners to end at the limit, and a result under spaceRect is
     * undone.
     */
    private fun moveP13(event: MotionEvent) {
        val mX = event.x - touchSpaceX
        val sX = mX - midPoint13.x

        // backup old value
        val oldPoint1 = PointF(point1.x, point1.y)
        val oldPoint2 = PointF(point2.x, point2.y)
        val oldPoint3 = PointF(point3.x, point3.y)
        val oldPoint4 = PointF(point4.x, point4.y)


        midPoint13.x = mX
        point1.x += sX
        point3.x += sX

        if (!modeFree) {

            point3.y -= sX / ratio / 2f
            point4.y -= sX / ratio / 2f

            point1.y += sX / ratio / 2f
            point2.y += sX / ratio / 2f
            // Left limit: the step is cut to the room left of the old box, with half of room /
            // ratio added at the top and half at the bottom.
            if (point3.x < rectImage.left) {
                val space = abs(rectImage.left - oldPoint3.x)
                point3.x = rectImage.left
                point1.x = rectImage.left
                point1.y = oldPoint1.y - (space / ratio / 2f)
                point2.y = oldPoint1.y - (space / ratio / 2f)
                point3.y = oldPoint3.y + (space / ratio / 2f)
                point4.y = oldPoint3.y + (space / ratio / 2f)
            }

            // Top limit: the top can rise only by space, so the bottom drops by the same amount
            // and the width gains 2 × space × ratio, all on the left since the right edge is
            // fixed.
            if (point1.y < rectImage.top) {
                Log.d(TAG, "moveP13: 1" )
                val space = abs(rectImage.top - oldPoint1.y)
                point1.y = rectImage.top
                point2.y = rectImage.top
                point4.y = oldPoint4.y + space
                point3.y = oldPoint4.y + space
                point1.x = oldPoint1.x - (2 * space * ratio)
                point3.x = oldPoint1.x - (2 * space * ratio)
            }
            // Bottom limit, the mirror of the top case.
            if (point4.y > rectImage.bottom) {
                Log.d(TAG, "moveP13: 2" )
                val space = abs(rectImage.bottom - oldPoint4.y)
                point3.y = rectImage.bottom
                point4.y = rectImage.bottom
                point1.y = oldPoint1.y - space
                point2.y = oldPoint1.y - space
                point1.x = oldPoint1.x - (2 * space * ratio)
                point3.x = oldPoint1.x - (2 * space * ratio)

            }
        } else {
            // Free mode changes only the width, clamped at the image's left edge.
            if (point1.x < rectImage.left) {
                point1.x = rectImage.left
                point3.x = rectImage.left
            }
        }
        // The saved copies become the corners, so after a rollback they are new objects.
        if (point4.x - point3.x < spaceRect || point4.y - point2.y < spaceRect) {
            //rollback
            point1 = oldPoint1
            point2 = oldPoint2
            point3 = oldPoint3
            point4 = oldPoint4
        }
    }

    /**
     * Mirror of moveP13 for the right edge: a positive sX widens the box to the right and grows it
     * equally up and down, with the same limits against rectImage and the same rollback under
     * spaceRect.
     */
    private fun moveP24(event: MotionEvent) {
        val mX = event.x - touchSpaceX
        val sX = mX - midPoint24.x

        // backup old value
        val oldPoint1 = PointF(point1.x, point1.y)
        val oldPoint2 = PointF(point2.x, point2.y)
        val oldPoint3 = PointF(point3.x, point3.y)
        val oldPoint4 = PointF(point4.x, point4.y)


        midPoint24.x = mX
        point2.x += sX
        point4.x += sX

        if (!modeFree) {

            point3.y += sX / ratio / 2f
            point4.y += sX / ratio / 2f

            point1.y -= sX / ratio / 2f
            point2.y -= sX / ratio / 2f
            if (point4.x > rectImage.right) {
                val space = abs(rectImage.right - oldPoint4.x)
                point4.x = rectImage.right
                point2.x = rectImage.right
                point1.y = oldPoint1.y - (space / ratio / 2f)
                point2.y = oldPoint1.y - (space / ratio / 2f)
                point3.y = oldPoint3.y + (space / ratio / 2f)
                point4.y = oldPoint3.y + (space / ratio / 2f)
            }

            if (point1.y < rectImage.top) {
                val space = abs(rectImage.top - oldPoint1.y)
                point1.y = rectImage.top
                point2.y = rectImage.top
                point4.y = oldPoint4.y + space
                point3.y = oldPoint4.y + space
                point2.x = oldPoint4.x + (2 * space * ratio)
                point4.x = oldPoint4.x + (2 * space * ratio)
            }
            if (point4.y > rectImage.bottom) {
                val space = abs(rectImage.bottom - oldPoint4.y)
                point3.y = rectImage.bottom
                point4.y = rectImage.bottom
                point1.y = oldPoint1.y - space
                point2.y = oldPoint1.y - space
                point2.x = oldPoint4.x + (2 * space * ratio)
                point4.x = oldPoint4.x + (2 * space * ratio)
            }
        } else {
            if (point2.x > rectImage.right) {
                point2.x = rectImage.right
                point4.x = rectImage.right
            }
        }
        if (point4.x - point3.x < spaceRect || point4.y - point2.y < spaceRect) {
            //rollback
            point1 = oldPoint1
            point2 = oldPoint2
            point3 = oldPoint3
            point4 = oldPoint4
        }
    }

    /**
     * Drags the top edge by the finger's y change relative to the current edge midpoint. In
     * fixed-ratio mode the width changes by sY × ratio, split between both sides, so the box
     * scales about its horizontal centre. Example: ratio 2 and sY -10 raise the top by 10 and move
     * each side out by 10. Limits and rollback work as in moveP13.
     */
    private fun moveP12(event: MotionEvent) {

        val mY = event.y - touchSpaceY
        val sY = mY - midPoint12.y


        // backup old value
        val oldPoint1 = PointF(point1.x, point1.y)
        val oldPoint2 = PointF(point2.x, point2.y)
        val oldPoint3 = PointF(point3.x, point3.y)
        val oldPoint4 = PointF(point4.x, point4.y)


        midPoint12.x = x

        point1.y += sY
        point2.y += sY
        if (!modeFree) {
            point3.x += (sY * ratio / 2f)
            point4.x -= (sY * ratio / 2f)

            point1.x += (sY * ratio / 2f)
            point2.x -= (sY * ratio / 2f)
            // Side limit: both sides move out by the room on the blocked side, and the top rises
            // by the matching 2 × space / ratio.
            if (point3.x < rectImage.left) {
                val space = abs(rectImage.left - oldPoint3.x)
                point3.x = rectImage.left
                point1.x = rectImage.left

                point2.x = oldPoint2.x + space
                point4.x = oldPoint2.x + space


                point1.y = oldPoint1.y - (2 * space / ratio)
                point2.y = oldPoint2.y - (2 * space / ratio)
            }

            if (point4.x > rectImage.right) {
                val space = abs(rectImage.right - oldPoint4.x)
                point4.x = rectImage.right
                point2.x = rectImage.right


                point1.x = oldPoint3.x - space
                point3.x = oldPoint3.x - space

                point1.y = oldPoint1.y - (2 * space / ratio)
                point2.y = oldPoint2.y - (2 * space / ratio)
            }

            // Top limit: the top stops at rectImage.top, and each side moves out by half of space
            // × ratio.
            if (point1.y < rectImage.top) {
                val space = abs(rectImage.top - oldPoint1.y)
                point1.y = rectImage.top
                point2.y = rectImage.top

                point4.x = oldPoint2.x + (space * ratio / 2f)
                point2.x = oldPoint2.x + (space * ratio / 2f)

                point1.x = oldPoint1.x - (space * ratio / 2f)
                point3.x = oldPoint1.x - (space * ratio / 2f)
            }
        } else {
            if (point1.y < rectImage.top) {
                point1.y = rectImage.top
                point2.y = rectImage.top
            }
        }
        if (point4.x - point3.x < spaceRect || point4.y - point2.y < spaceRect) {
            //rollback
            point1 = oldPoint1
            point2 = oldPoint2
            point3 = oldPoint3
            point4 = oldPoint4
        }
    }

    /**
     * Mirror of moveP12 for the bottom edge: a positive sY lengthens the box downward and widens
     * it about its centre.
     */
    private fun moveP34(event: MotionEvent) {

        val mY = event.y - touchSpaceY
        val sY = mY - midPoint34.y


        // backup old value
        val oldPoint1 = PointF(point1.x, point1.y)
        val oldPoint2 = PointF(point2.x, point2.y)
        val oldPoint3 = PointF(point3.x, point3.y)
        val oldPoint4 = PointF(point4.x, point4.y)


        midPoint34.x = x

        point3.y += sY
        point4.y += sY
        if (!modeFree) {
            point1.x -= (sY * ratio / 2f)
            point2.x += (sY * ratio / 2f)

            point3.x -= (sY * ratio / 2f)
            point4.x += (sY * ratio / 2f)
            if (point3.x < rectImage.left) {
                val space = abs(rectImage.left - oldPoint3.x)
                point3.x = rectImage.left
                point1.x = rectImage.left

                point2.x = oldPoint2.x + space
                point4.x = oldPoint2.x + space


                point3.y = oldPoint3.y + (2 * space / ratio)
                point4.y = oldPoint3.y + (2 * space / ratio)
            }

            if (point4.x > rectImage.right) {
                val space = abs(rectImage.right - oldPoint4.x)
                point4.x = rectImage.right
                point2.x = rectImage.right


                point1.x = oldPoint3.x - space
                point3.x = oldPoint3.x - space

                point3.y = oldPoint3.y + (2 * space / ratio)
                point4.y = oldPoint3.y + (2 * space / ratio)
            }

            if (point4.y > rectImage.bottom) {
                val space = abs(rectImage.bottom - oldPoint4.y)
                point3.y = rectImage.bottom
                point4.y = rectImage.bottom

                point4.x = oldPoint2.x + (space * ratio / 2f)
                point2.x = oldPoint2.x + (space * ratio / 2f)

                point1.x = oldPoint1.x - (space * ratio / 2f)
                point3.x = oldPoint1.x - (space * ratio / 2f)
            }
        } else {
            if (point4.y > rectImage.bottom) {
                point3.y = rectImage.bottom
                point4.y = rectImage.bottom
            }
        }
        if (point4.x - point3.x < spaceRect || point4.y - point2.y < spaceRect) {
            //rollback
            point1 = oldPoint1
            point2 = oldPoint2
            point3 = oldPoint3
            point4 = oldPoint4
        }
    }

    /**
     * Free-mode corner move: places the grabbed corner at the finger minus its offset, clamped
     * into rectImage, without keeping the ratio. Outside free mode it does nothing.
     */
    private fun moveP1P2P3P4(event: MotionEvent) {
        if (modeFree) {
            rangePoint.pointF.x = event.x - touchSpaceX
            rangePoint.pointF.y = event.y - touchSpaceY

            if (rangePoint.pointF.x < rectImage.left) {
                rangePoint.pointF.x = rectImage.left
            }
            if (rangePoint.pointF.x > rectImage.right) {
                rangePoint.pointF.x = rectImage.right
            }
            if (rangePoint.pointF.y < rectImage.top) {
                rangePoint.pointF.y = rectImage.top
            }
            if (rangePoint.pointF.y > rectImage.bottom) {
                rangePoint.pointF.y = rectImage.bottom
            }
        }

    }

    /**
     * Moves the whole box by the gap between the finger (less its offset) and the current centre,
     * cutting each axis so the box stops at rectImage; the box size never changes. Example: with
     * the box left at 30, rectImage.left at 18 and dX at -20, dX becomes -12 and the left edge
     * ends at 18.
     */
    private fun moveCenter(event: MotionEvent) {

        val rectOld = RectF(point1.x, point1.y, point4.x, point4.y)


        // setMidValue resets pointCenter to the true centre after each step, so a step cut at an
        // edge is not carried into the next one.
        val pointTemp = PointF(pointCenter.x, pointCenter.y)
        pointCenter.x = event.x - touchSpaceX
        pointCenter.y = event.y - touchSpaceY


        var dX = pointCenter.x - pointTemp.x
        var dY = pointCenter.y - pointTemp.y

        if (rectOld.left + dX < rectImage.left) {
            dX = rectImage.left - rectOld.left
        }

        if (rectOld.right + dX > rectImage.right) {
            dX = rectImage.right - rectOld.right
        }

        if (rectOld.top + dY < rectImage.top) {
            dY = rectImage.top - rectOld.top
        }

        if (rectOld.bottom + dY > rectImage.bottom) {
            dY = rectImage.bottom - rectOld.bottom
        }

        point1 = PointF(rectOld.left + dX, rectOld.top + dY)
        point2 = PointF(rectOld.right + dX, rectOld.top + dY)
        point3 = PointF(rectOld.left + dX, rectOld.bottom + dY)
        point4 = PointF(rectOld.right + dX, rectOld.bottom + dY)

    }

    /**
     * Fixed-ratio move of the top-left corner along the diagonal that keeps ratio: one coordinate
     * follows the finger, and the other moves by that change over ratio (when x drives) or times
     * ratio (when y drives). x drives when the offset-adjusted x position is smaller than the y
     * position. Example: ratio 0.5, corner at (100, 200) and x driven to 90 give y = 200 - 10 /
     * 0.5 = 180.
     */
    private fun moveP1(event: MotionEvent) {

        val pointTemp = PointF(rangePoint.pointF.x, rangePoint.pointF.y)
        if (abs(event.x - touchSpaceX) < abs(event.y - touchSpaceY)) {
            rangePoint.pointF.x = event.x - touchSpaceX
            rangePoint.pointF.y = pointTemp.y - (pointTemp.x - rangePoint.pointF.x) / ratio
        } else {
            rangePoint.pointF.y = event.y - touchSpaceY
            rangePoint.pointF.x = pointTemp.x - (pointTemp.y - rangePoint.pointF.y) * ratio
        }
        // Past the left or top edge, the corner stops at that edge and the other coordinate is
        // recomputed on the same diagonal.
        if (rangePoint.pointF.x < rectImage.left) {
            rangePoint.pointF.x = rectImage.left
            rangePoint.pointF.y = pointTemp.y - (pointTemp.x - rectImage.left) / ratio
        }
        if (rangePoint.pointF.y < rectImage.top) {
            rangePoint.pointF.y = rectImage.top
            rangePoint.pointF.x = pointTemp.x - (pointTemp.y - rectImage.top) * ratio
        }

        // Below spaceRect, point1 is set back so one side is spaceRect and the other matches it
        // through ratio.
        if (point2.x - point1.x < spaceRect) {
            point1.x = point2.x - spaceRect
            point1.y = point3.y - spaceRect / ratio

        }
        if (point3.y - point1.y < spaceRect) {
            point1.y = point3.y - spaceRect
            point1.x = point2.x - (spaceRect * ratio)
        }


    }

    /**
     * Top-right version of moveP1: moving right raises the corner by the change over ratio,
     * clamped at the right and top edges.
     */
    private fun moveP2(event: MotionEvent) {
        val pointTemp = PointF(rangePoint.pointF.x, rangePoint.pointF.y)
        if (abs(event.x - touchSpaceX) < abs(event.y - touchSpaceY)) {
            rangePoint.pointF.x = event.x - touchSpaceX
            rangePoint.pointF.y = pointTemp.y + (pointTemp.x - rangePoint.pointF.x) / ratio
        } else {
            rangePoint.pointF.y = event.y - touchSpaceY
            rangePoint.pointF.x = pointTemp.x + (pointTemp.y - rangePoint.pointF.y) * ratio
        }
        if (rangePoint.pointF.x > rectImage.right) {
            rangePoint.pointF.x = rectImage.right
            rangePoint.pointF.y = pointTemp.y + (pointTemp.x - rectImage.right) / ratio
        }
        if (rangePoint.pointF.y < rectImage.top) {
            rangePoint.pointF.y = rectImage.top
            rangePoint.pointF.x = pointTemp.x + (pointTemp.y - rectImage.top) * ratio
        }

        if (point2.x - point1.x < spaceRect) {
            point2.x = point1.x + spaceRect
            point2.y = point4.y - spaceRect / ratio
        }
        if (point4.y - point2.y < spaceRect) {
            point2.y = point4.y - spaceRect
            point2.x = point1.x + (spaceRect * ratio)
        }

    }

    /**
     * Bottom-left version: moving left lowers the corner, clamped at the left and bottom edges.
     */
    private fun moveP3(event: MotionEvent) {
        val pointTemp = PointF(rangePoint.pointF.x, rangePoint.pointF.y)
        if (abs(event.x - touchSpaceX) < abs(event.y - touchSpaceY)) {
            rangePoint.pointF.x = event.x - touchSpaceX
            rangePoint.pointF.y = pointTemp.y + (pointTemp.x - rangePoint.pointF.x) / ratio
        } else {
            rangePoint.pointF.y = event.y - touchSpaceY
            rangePoint.pointF.x = pointTemp.x + (pointTemp.y - rangePoint.pointF.y) * ratio
        }
        if (rangePoint.pointF.x < rectImage.left) {
            rangePoint.pointF.x = rectImage.left
            rangePoint.pointF.y = pointTemp.y + (pointTemp.x - rectImage.left) / ratio
        }
        if (rangePoint.pointF.y > rectImage.bottom) {
            rangePoint.pointF.y = rectImage.bottom
            rangePoint.pointF.x = pointTemp.x + (pointTemp.y - rectImage.bottom) * ratio
        }
        if (point4.x - point3.x < spaceRect) {
            point3.x = point4.x - spaceRect
            point3.y = point1.y + spaceRect / ratio

        }
        if (point3.y - point1.y < spaceRect) {
            point3.y = point1.y + spaceRect
            point3.x = point4.x - (spaceRect * ratio)
        }
    }

    /**
     * Bottom-right version: moving right lowers the corner, clamped at the right and bottom edges.
     */
    private fun moveP4(event: MotionEvent) {

        val pointTemp = PointF(rangePoint.pointF.x, rangePoint.pointF.y)
        if (abs(event.x - touchSpaceX) < abs(event.y - touchSpaceY)) {
            rangePoint.pointF.x = event.x - touchSpaceX
            rangePoint.pointF.y = pointTemp.y - (pointTemp.x - rangePoint.pointF.x) / ratio
        } else {
            rangePoint.pointF.y = event.y - touchSpaceY
            rangePoint.pointF.x = pointTemp.x - (pointTemp.y - rangePoint.pointF.y) * ratio
        }
        if (rangePoint.pointF.x > rectImage.right) {
            rangePoint.pointF.x = rectImage.right
            rangePoint.pointF.y = pointTemp.y - (pointTemp.x - rectImage.right) / ratio
        }
        if (rangePoint.pointF.y > rectImage.bottom) {
            rangePoint.pointF.y = rectImage.bottom
            rangePoint.pointF.x = pointTemp.x - (pointTemp.y - rectImage.bottom) * ratio
        }
        if (point4.x - point3.x < spaceRect) {
            point4.x = point3.x + spaceRect
            point4.y = point2.y + spaceRect / ratio

        }
        if (point4.y - point2.y < spaceRect) {
            point4.y = point2.y + spaceRect
            point4.x = point3.x + (spaceRect * ratio)
        }
    }

    /**
     * Chooses the handle for a press. The eight corner and edge handles are ranked by their
     * distance from the press, and rangePoint is finally set from the nearest. If even the nearest
     * is farther than circleRadiusTouch, a press strictly inside the box grabs CENTER and shows
     * the magnifier, and any other press gives NONE.
     */
    private fun checkDownPoint(x: Float, y: Float) {
        val listRangePoint = arrayListOf<RangePoint>()

        addPoint(listRangePoint, point1, x, y, PointSelect.P1)
        addPoint(listRangePoint, point2, x, y, PointSelect.P2)
        addPoint(listRangePoint, point3, x, y, PointSelect.P3)
        addPoint(listRangePoint, point4, x, y, PointSelect.P4)

        addPoint(listRangePoint, midPoint12, x, y, PointSelect.P12)
        addPoint(listRangePoint, midPoint13, x, y, PointSelect.P13)
        addPoint(listRangePoint, midPoint24, x, y, PointSelect.P24)
        addPoint(listRangePoint, midPoint34, x, y, PointSelect.P34)

        if (x > point1.x - circleRadius && x < point4.x + circleRadius && y > point1.y - circleRadius && y < point4.y + circleRadius) {
            if (x > point1.x + circleRadius && x < point4.x - circleRadius && y > point1.y + circleRadius && y < point4.y - circleRadius) {
                rangePoint = RangePoint(pointCenter, 0f, PointSelect.CENTER)
            } else {
                when {
                    y < point1.y + circleRadius -> {
                        rangePoint = when {
                            x < point1.x + circleRadius -> {
                                RangePoint(point1, 0f, PointSelect.P1)
                            }
                            x > point2.x - circleRadius -> {
                                RangePoint(point2, 0f, PointSelect.P2)
                            }
                            else -> {
                                RangePoint(midPoint12, 0f, PointSelect.P12)
                            }
                        }
                    }
                    y > point3.y - circleRadius -> {
                        rangePoint = when {
                            x < point1.x + circleRadius -> {
                                RangePoint(point3, 0f, PointSelect.P3)
                            }
                            x > point2.x - circleRadius -> {
                                RangePoint(point4, 0f, PointSelect.P4)
                            }
                            else -> {
                                RangePoint(midPoint34, 0f, PointSelect.P12)
                            }
                        }

                    }
                    else -> {
                        rangePoint = when {
                            x < point1.x + circleRadius -> {
                                RangePoint(midPoint13, 0f, PointSelect.P13)
                            }
                            x > point2.x - circleRadius -> {
                                RangePoint(midPoint24, 0f, PointSelect.P24)
                            }
                            else -> {
                                RangePoint(pointCenter, 0f, PointSelect.CENTER)
                            }
                        }
                    }
                }

            }
        }
        // sortedBy is stable, so on a tie the handle added earlier wins, corners before midpoints.
        // Example: with circleRadiusTouch at 60, a press 40 from point2 picks P2; a press inside
        // the box but 200 from every handle picks CENTER.
        rangePoint = listRangePoint.sortedBy { it.range }.first()
        if (rangePoint.range > circleRadiusTouch) {
            Log.d(TAG, "checkDownPoint: 1")
            // The inside test is strict, so a press exactly on an edge line counts as outside.
            if (x > point1.x && x < point2.x && y > point2.y && y < point4.y) {
                rangePoint = RangePoint(pointCenter, 0f, PointSelect.CENTER)
                isShowZoom = true
            } else {
                rangePoint = RangePoint(PointF(), 0f, PointSelect.NONE)
                isShowZoom = false
            }
        }
        Log.d(TAG, "checkDownPoint: $rangePoint")
    }


    // 1 2
    // 3 4
    private fun mapValue(listPoint: FloatArray): List<PointF> {
        // Turns the x-then-y layout into interleaved pairs, maps them from bitmap to view pixels
        // with bitmapMatrix and returns the four points in input order; it reads eight values.
        // Example: [0, 100, 0, 100, 0, 0, 50, 50] gives bitmap points (0, 0), (100, 0), (0, 50)
        // and (100, 50) before mapping.
        val listPointMaped = FloatArray(listPoint.size)
        for (i in 0..3) {
            listPointMaped[i * 2] = listPoint[i]
            listPointMaped[i * 2 + 1] = listPoint[i + 4]
        }

        bitmapMatrix.mapPoints(listPointMaped)

        val x1 = listPointMaped[0]
        val x2 = listPointMaped[2]
        val x3 = listPointMaped[4]
        val x4 = listPointMaped[6]

        val y1 = listPointMaped[1]
        val y2 = listPointMaped[3]
        val y3 = listPointMaped[5]
        val y4 = listPointMaped[7]

        val list = mutableListOf<PointF>()
        list.add(PointF(x1, y1))
        list.add(PointF(x2, y2))
        list.add(PointF(x3, y3))
        list.add(PointF(x4, y4))
        return list
    }

    // the first four values are x coordinates, the last four the matching y coordinates
    private fun setListPoint(listPoint: FloatArray) {
        // Stores the points so onLayout can reapply them, and places them now only if the view is
        // measured. The closing checkDownPoint selects a handle as if the image centre had been
        // pressed.
        isShowPoint = true
        listPointValue = listPoint
        if (measuredWidth != 0) {
            setPointView(listPoint)
        }
        invalidate()
        checkDownPoint(rectImage.centerX(), rectImage.centerY())

    }

    private fun setPointView(listPoint: FloatArray) {
        // Keeps the error colours when the last state was CROP_EROR; placing points does not clear
        // it.
        if (isCanCrop == CROP_EROR) {
            paintLine.color = -0x10000
            paintCircle.color = -0x10000
        }
        setPointView(mapValue(listPoint))
    }

    /**
     * The two corners are given in bitmap pixels. In full mode (unless free mode is on) they are
     * ignored and the whole image is selected. With ratioPoint true, the aspect ratio is taken
     * from this rectangle as shown on screen, so a side of zero would make it zero or infinite.
     */
    fun setPoint(x1: Float, y1: Float, x2: Float, y2: Float, ratioPoint: Boolean = false) {
        if ((modeFull && !modeFree)) {
            setFull()
        } else {
            if (ratioPoint) {
                // ratio is width over height as displayed; after a quarter turn the bitmap's y
                // span is horizontal. Example: corners (0, 0) and (400, 300) at 90 degrees give
                // 300 / 400 = 0.75.
                ratio = if (bitmapRotate % 180 == 0f) abs((x2 - x1) / (y2 - y1)) else abs((y2 - y1) / (x2 - x1))
            }

            // Expands two corners into four in mapValue's layout; getOrderedPoints sorts out their
            // order after rotation.
            setListPoint(floatArrayOf(x1, x2, x1, x2, y1, y1, y2, y2))
        }
        Log.d(TAG, "setRatio  setPoint: " + modeFull + "  " + modeFree)
    }

    /**
     * Reads x1, y1, x2, y2, the layout getListValue returns, so that result can be fed back here;
     * arrays with fewer than four values are ignored.
     */
    fun setPoint(points: FloatArray, ratioPoint: Boolean = false) {
        if (points.size >= 4) {
            setPoint(points[0], points[1], points[2], points[3], ratioPoint)
        }
    }

    /**
     * Mapped points may come in any order after rotation, so they are sorted into top-left,
     * top-right, bottom-left and bottom-right, clamped inside rectImage and copied into the
     * existing corner objects. A slot left empty by getOrderedPoints keeps its old corner.
     */
    private fun setPointView(listPoint: List<PointF>) {
        val orderedPoints = getOrderedPoints(listPoint)

        orderedPoints[0]?.let { point1.set(checkPointRectImage(it)) }
        orderedPoints[1]?.let { point2.set(checkPointRectImage(it)) }
        orderedPoints[2]?.let { point3.set(checkPointRectImage(it)) }
        orderedPoints[3]?.let { point4.set(checkPointRectImage(it)) }

        setMidValue()
    }

    /**
     * Changes and returns the given point: a coordinate on or past an edge is moved 1 px inside
     * it, so an x at rectImage.left becomes left + 1.
     */
    private fun checkPointRectImage(pointF: PointF): PointF {
        if (pointF.x <= rectImage.left) {
            pointF.x = rectImage.left + 1
        }
        if (pointF.x >= rectImage.right) {
            pointF.x = rectImage.right - 1
        }
        if (pointF.y <= rectImage.top) {
            pointF.y = rectImage.top + 1
        }
        if (pointF.y >= rectImage.bottom) {
            pointF.y = rectImage.bottom - 1
        }
        return pointF
    }

    /**
     * Builds the inverse of bitmapMatrix: undoes the rotation, undoes the scale, then moves
     * rectImage's centre onto the bitmap centre. Example: for an unrotated 1920 x 1080 bitmap in a
     * 1044-wide rectImage centred at (540, 960), that centre maps to (960, 540). Returns null
     * without a bitmap.
     */
    fun getListValue(): FloatArray? {
        val matrixP = Matrix()
        bitmap?.let {
            val ratioBitmap = if (bitmapRotate % 180 == 0f) it.width / rectImage.width() else it.height / rectImage.width()
            matrixP.setRotate(-bitmapRotate, rectImage.centerX(), rectImage.centerY())
            matrixP.postScale(ratioBitmap, ratioBitmap, rectImage.centerX(), rectImage.centerY())
            matrixP.postTranslate(it.width / 2f - rectImage.centerX(), it.height / 2f - rectImage.centerY())

            val listPoint =
                floatArrayOf(point1.x, point1.y, point2.x, point2.y, point3.x, point3.y, point4.x, point4.y)

            matrixP.mapPoints(listPoint)

            // Only point1 and point4 are returned, as x, y, x, y, since two opposite corners fix
            // the box; with rotation they need not be the top-left and bottom-right in bitmap
            // terms.
            val listPointFinal = floatArrayOf(listPoint[0], listPoint[1], listPoint[6], listPoint[7])

            Log.d(TAG, "getListValue: listPoint " + listPoint.contentToString())

            return listPointFinal
        }

        return null


    }

    /**
     * Shown when a drag starts or a press lands inside the box away from the handles, and hidden
     * on release.
     */
    private var isShowZoom = false

    /**
     * Must follow every corner change, because hit testing and the edge drags read the derived
     * handles. Updates them in place, so references to them stay valid.
     */
    private fun setMidValue() {
        setMidValue(midPoint12, point1, point2)
        setMidValue(midPoint13, point1, point3)
        setMidValue(midPoint24, point2, point4)
        setMidValue(midPoint34, point3, point4)
        setMidValue(pointCenter, point1, point4)
    }

    private fun addPoint(listPoint: ArrayList<RangePoint>, pointF: PointF, x: Float, y: Float, pointSelect: PointSelect) {
        listPoint.add(RangePoint(pointF, rangePoint(pointF, x, y), pointSelect))
    }

    private fun rangePoint(pointF: PointF, x: Float, y: Float): Float {
        return hypot(pointF.x - x, pointF.y - y)
    }

    private fun setMidValue(midPoint: PointF, point1: PointF, point2: PointF) {
        midPoint.set((point1.x + point2.x) / 2, (point1.y + point2.y) / 2)
    }

    /**
     * Sorts points around their centroid into slots 0 top-left, 1 top-right, 2 bottom-left and 3
     * bottom-right. A point matching exactly one quadrant takes that slot; a point on a centroid
     * line matches several and goes onto a stack. When exactly two points are left over, they fill
     * the first empty adjacent pair in the order top, left, bottom, right, sorted by x for a top
     * or bottom pair and by y for a left or right pair. Other leftovers leave their slots null.
     */
    private fun getOrderedPoints(points: List<PointF>): HashMap<Int, PointF?> {
        val centerPoint = PointF()
        val size = points.size
        for (pointF in points) {
            centerPoint.x += pointF.x / size
            centerPoint.y += pointF.y / size
        }
        val orderedPoints = HashMap<Int, PointF?>()
        val st = Stack<PointF?>()
        // Example: (0, 0), (100, 0), (0, 50) and (100, 50) have centroid (50, 25), and each takes
        // its own slot directly.
        for (pointF in points) {
            // number of quadrants the point falls into; only an unambiguous point is placed directly
            var matches = 0
            var position = -1
            if (pointF.x <= centerPoint.x && pointF.y <= centerPoint.y) { // top-left
                matches++
                position = 0
            }
            if (pointF.x >= centerPoint.x && pointF.y <= centerPoint.y) { // top-right
                matches++
                position = 1
            }
            if (pointF.x <= centerPoint.x && pointF.y >= centerPoint.y) { // bottom-left
                matches++
                position = 2
            }
            if (pointF.x >= centerPoint.x && pointF.y >= centerPoint.y) { // bottom-right
                matches++
                position = 3
            }

            if (matches == 1) {
                // Two points in one quadrant: the second evicts the first, and both go onto the
                // stack for the pair rule below.
                if (orderedPoints[position] == null) {
                    orderedPoints[position] = pointF
                } else {
                    st.push(pointF)
                    st.push(orderedPoints[position])
                    orderedPoints[position] = null
                }
            } else {
                st.push(pointF)
            }
        }

        if (st.size == 2) {
            val p1 = st.pop()
            val p2 = st.pop()
            if (orderedPoints[0] == null && orderedPoints[1] == null) { // top
                if (p1!!.x < p2!!.x) {
                    orderedPoints[0] = p1
                    orderedPoints[1] = p2
                } else {
                    orderedPoints[1] = p1
                    orderedPoints[0] = p2
                }
            }
            if (orderedPoints[0] == null && orderedPoints[2] == null) { // left
                if (p1!!.y < p2!!.y) {
                    orderedPoints[0] = p1
                    orderedPoints[2] = p2
                } else {
                    orderedPoints[2] = p1
                    orderedPoints[0] = p2
                }
            }
            if (orderedPoints[2] == null && orderedPoints[3] == null) { //bottom
                if (p1!!.x < p2!!.x) {
                    orderedPoints[2] = p1
                    orderedPoints[3] = p2
                } else {
                    orderedPoints[3] = p1
                    orderedPoints[2] = p2
                }
            }
            if (orderedPoints[1] == null && orderedPoints[3] == null) { // right
                if (p1!!.y < p2!!.y) {
                    orderedPoints[1] = p1
                    orderedPoints[3] = p2
                } else {
                    orderedPoints[3] = p1
                    orderedPoints[1] = p2
                }
            }
        }
        return orderedPoints
    }

    /**
     * Lets the caller mark the box valid or not: CROP_EROR sets the error colour on lines and
     * handles, and any other value restores colorDefault. It does not invalidate, so the change
     * shows on the next draw.
     */
    fun setCropCheck(canCrop: Int) {
        isCanCrop = canCrop
        if (canCrop != CROP_EROR) {
            paintLine.color = colorDefault
            paintCircle.color = colorDefault
        } else {
            paintLine.color = -0x10000
            paintCircle.color = -0x10000
        }
    }

    /**
     * Selects all of rectImage and turns touch off until setRatio or setFreeMode is called.
     * modeFull also makes setPoint ignore given corners unless free mode is on.
     */
    fun setFull() {
        Log.d(TAG, "setRatio  set full: " + modeFull + "  " + modeFree)
        modeFull = true

        point1.x = rectImage.left
        point1.y = rectImage.top

        point2.x = rectImage.right
        point2.y = rectImage.top

        point3.x = rectImage.left
        point3.y = rectImage.bottom

        point4.x = rectImage.right
        point4.y = rectImage.bottom

        setMidValue()
        touch = false
        invalidate()

    }

    /**
     * Lets corners and edges move without keeping ratio, and re-enables touch; setRatio turns free
     * mode off again.
     */
    fun setFreeMode() {
        modeFree = true
        touch = true
    }

    /**
     * Convert dp to pixel
     */
    private fun convertDpToPx(dp: Float): Float {
        // Uses the display density; for example, 30 dp is 90 px at density 3.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    /**
     * How long, in milliseconds, a press must stay on a handle before moves drag it; at 0 the
     * first move within circleRadiusTouch starts the drag.
     */
    private var timeCheckLongPress = 0
    /**
     * Whether the overlay, edges and brackets are drawn; setListPoint sets it.
     */
    private var isShowPoint = true

}
