/*
 * Keeps the kept ranges in ms and maps them linearly onto the track between the two handle insets.
 * ACTION_DOWN grabs the nearest handle within reach, or in mode 5 the whole window. ACTION_MOVE
 * clamps against the neighbouring handles and a minimum length, and ACTION_UP reports the end of
 * the drag. Every edit goes through notifyChange, which reports the outer bounds and redraws.
 * setMaxProgress must be called before setMode, because setMode lays the parts out from maxMs and
 * nothing rescales them later.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Range editor laid over the cut timeline. It holds the parts of the video that are kept, in ms
 * of a video of setMaxProgress ms:
 * - modes 1, 2, 3: that many parts, spread evenly with gaps between them, each edge draggable;
 * - mode 4: one part with free start and end handles;
 * - mode 5: one window of sec seconds, dragged as a whole.
 * The listener hears the first start and the last end whenever they change, and onActionUp when a
 * drag ends.
 */
class CutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    class Part(var startMs: Float, var endMs: Float)

    interface CutListener {
        fun onStartChange(startMs: Float)
        fun onEndChange(endMs: Float)
        fun onActionUp()
    }

    /**
     * Ordered ranges that never overlap; listPartCut is this same list, typed read-only.
     */
    private val parts: MutableList<Part> = ArrayList()
    val listPartCut: List<Part> get() = parts

    private var maxMs = 0f
    var mode = 1
        private set
    private var listener: CutListener? = null

    private val density = resources.displayMetrics.density
    /**
     * Handles are drawn outside each range, so the track is inset by one handle width on each
     * side.
     */
    private val handleWidth = 12 * density
    private val touchWidth = 24 * density

    private val dimPaint = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val handlePaint = Paint().apply { color = Color.WHITE }

    // Handle 2 * i is the start of part i, 2 * i + 1 its end
    private var dragHandle = -1
    /**
     * Set only in mode 5, for a touch that starts on or near the window; it excludes handle
     * dragging.
     */
    private var dragWindow = false
    private var lastX = 0f

    fun setMaxProgress(max: Int) {
        // Existing parts keep their ms values; call setMode afterwards to lay them out over the
        // new length.
        maxMs = max.toFloat()
        invalidate()
    }

    fun setCutListener(listener: CutListener) {
        this.listener = listener
    }

    fun setMode(mode: Int, sec: Int = 0) {
        this.mode = mode
        val windowMs = sec * 1000f
        parts.clear()
        when (mode) {
            1, 2, 3 -> {
                // The length is split into 2 * mode - 1 equal slots, with parts on the even slots.
                // For example, mode 3 with max 10000 gives slot 2000 and parts 0–2000, 4000–6000
                // and 8000–10000.
                val slot = maxMs / (2 * mode - 1)
                for (i in 0 until mode) parts.add(Part(2 * i * slot, (2 * i + 1) * slot))
            }
            // The window is capped at the video length: sec 15 with max 10000 gives 0–10000, and
            // sec 0 gives an empty part 0–0.
            5 -> parts.add(Part(0f, min(windowMs, maxMs)))
            else -> parts.add(Part(0f, maxMs))
        }
        notifyChange()
    }

    fun setStartEndDetailCut(startMs: Float, endMs: Float) {
        // Ignored unless exactly one part exists, which rules out modes 2 and 3.
        if (parts.size != 1) return
        parts[0].startMs = max(0f, min(startMs, maxMs))
        // The end is clamped to at least the new start, so a reversed pair such as 5000, 3000
        // becomes an empty part at 5000; no minimum length applies here.
        parts[0].endMs = max(parts[0].startMs, min(endMs, maxMs))
        notifyChange()
    }

    private fun notifyChange() {
        // Listeners hear only the outer bounds: with three parts, the first start and the last
        // end.
        if (parts.isNotEmpty()) {
            listener?.onStartChange(parts.first().startMs)
            listener?.onEndChange(parts.last().endMs)
        }
        invalidate()
    }

    private fun left() = paddingLeft + handleWidth

    private fun right() = width - paddingRight - handleWidth

    /**
     * With maxMs 0 every value maps to the left edge, so nothing divides by zero.
     */
    private fun xOf(ms: Float) = if (maxMs <= 0f) left() else left() + ms / maxMs * (right() - left())

    /**
     * Converts a distance, not an absolute x, so callers subtract left() or lastX first. It
     * returns 0 when the view is no wider than the two handle insets.
     */
    private fun msOf(dx: Float) = if (right() <= left()) 0f else dx / (right() - left()) * maxMs

    private fun handleValue(h: Int) = if (h % 2 == 0) parts[h / 2].startMs else parts[h / 2].endMs

    private fun moveHandle(h: Int, value: Float) {
        // The minimum part length is 1000 ms, or one slot of the even layout if that is smaller.
        // For example, max 1200 with 3 parts gives min(1000, 240) = 240.
        val minLength = min(1000f, maxMs / (2 * parts.size - 1))
        val low: Float
        val high: Float
        if (h % 2 == 0) {
            // A start may meet the previous part's end but not cross it, and it stays minLength
            // before its own end.
            low = if (h == 0) 0f else handleValue(h - 1)
            high = handleValue(h + 1) - minLength
        } else {
            low = handleValue(h - 1) + minLength
            // The last end is bounded by maxMs; any other end is bounded by the next part's start.
            high = if (h == 2 * parts.size - 1) maxMs else handleValue(h + 1)
        }
        // When the neighbours leave less room than minLength, the move is dropped. For example, a
        // single part 0–500 with minLength 1000 gives low 0 and high −500.
        if (low > high) return
        val v = max(low, min(high, value))
        if (h % 2 == 0) parts[h / 2].startMs = v else parts[h / 2].endMs = v
        notifyChange()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no length or no parts, the touch is not consumed and passes to what lies beneath.
        if (maxMs <= 0f || parts.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragHandle = -1
                dragWindow = false
                lastX = event.x
                if (mode == 5) {
                    dragWindow = event.x >= xOf(parts[0].startMs) - touchWidth &&
                            event.x <= xOf(parts[0].endMs) + touchWidth
                } else {
                    // Starts at touchWidth so only handles within reach qualify. Because ties use
                    // <=, the later handle wins, so where one part's end meets the next start, the
                    // start is grabbed.
                    var best = touchWidth
                    for (h in 0 until 2 * parts.size) {
                        val d = abs(xOf(handleValue(h)) - event.x)
                        if (d <= best) {
                            best = d
                            dragHandle = h
                        }
                    }
                }
                // A down away from every handle is not consumed, so the rest of the gesture is not
                // delivered here.
                if (dragHandle == -1 && !dragWindow) return false
                // Stops a scrolling parent from taking over while a handle or window is held.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragWindow) {
                    val part = parts[0]
                    val length = part.endMs - part.startMs
                    // The window moves by the finger's delta since the last event, clamped so its
                    // length is kept inside 0..maxMs. For example, length 3000 with max 10000
                    // keeps the start within 0..7000.
                    val start = max(0f, min(maxMs - length, part.startMs + msOf(event.x - lastX)))
                    lastX = event.x
                    part.startMs = start
                    part.endMs = start + length
                    notifyChange()
                } else if (dragHandle >= 0) {
                    // Handles follow the absolute finger position, measured from the track's left
                    // edge.
                    moveHandle(dragHandle, msOf(event.x - left()))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // onActionUp fires only for touches that grabbed something, and a cancel counts as
                // an up.
                if (dragHandle >= 0 || dragWindow) listener?.onActionUp()
                dragHandle = -1
                dragWindow = false
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (maxMs <= 0f) return
        val h = height.toFloat()
        // Dim what is cut away, frame what is kept
        var from = 0f
        for (part in parts) {
            canvas.drawRect(xOf(from), 0f, xOf(part.startMs), h, dimPaint)
            from = part.endMs
        }
        // Tail from the last kept end to the video's end.
        canvas.drawRect(xOf(from), 0f, xOf(maxMs), h, dimPaint)
        for (part in parts) {
            val l = xOf(part.startMs)
            val r = xOf(part.endMs)
            // The frame is inset by half its stroke so its top and bottom lines are not clipped by
            // the view bounds.
            canvas.drawRect(l, framePaint.strokeWidth / 2, r, h - framePaint.strokeWidth / 2, framePaint)
            // Handles sit just outside the range, left of its start and right of its end, which is
            // why the track is inset by handleWidth.
            canvas.drawRect(l - handleWidth, 0f, l, h, handlePaint)
            canvas.drawRect(r, 0f, r + handleWidth, h, handlePaint)
        }
    }
}
