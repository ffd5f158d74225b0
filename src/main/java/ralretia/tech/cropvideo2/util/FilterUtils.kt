package ralretia.tech.cropvideo2.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.daasuu.gpuv.egl.filter.GlFilter
import com.daasuu.gpuv.egl.filter.GlFilterGroup
import com.daasuu.gpuv.egl.filter.GlGrayScaleFilter
import com.daasuu.gpuv.egl.filter.GlSepiaFilter
import com.daasuu.gpuv.egl.filter.GlToneCurveFilter
import com.daasuu.gpuv.egl.filter.GlVignetteFilter
import ralretia.tech.cropvideo2.business.domain.Filter
import java.io.DataInputStream
import kotlin.math.sqrt

/**
 * Filter categories and kinds (Filter.filter), and the filters built from them. A curve filter
 * reads its Photoshop .acv file from the assets (Filter.pathCurve).
 */
object FilterUtils {
    const val filCateVintage = "Vintage"
    const val filCateLight = "Light"
    const val filCateModern = "Modern"
    const val filCateHoliday = "Holiday"

    const val noFilter = 0
    const val filterCurve = 1
    const val filterGray = 2
    const val filterGroup = 3

    /**
     * Null for a curve filter without a curve file or an unknown kind.
     */
    fun getFilter(filter: Filter, context: Context): GlFilter? {
        return when (filter.filter) {
            noFilter -> GlFilter()
            filterCurve -> if (filter.pathCurve.isNotEmpty()) GlToneCurveFilter(context.assets.open(filter.pathCurve)) else null
            filterGray -> GlGrayScaleFilter()
            filterGroup -> GlFilterGroup(GlSepiaFilter(), GlVignetteFilter())
            else -> null
        }
    }

    /**
     * The filter of the given kind (noFilter, filterGray, ...), without a curve file.
     */
    fun getFilter(idFilter: Int, context: Context): GlFilter? {
        return getFilter(Filter(filter = idFilter), context)
    }

    fun createFlippedBitmap(source: Bitmap, xFlip: Boolean, yFlip: Boolean): Bitmap {
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val out = IntArray(pixels.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                out[(if (yFlip) height - 1 - y else y) * width + (if (xFlip) width - 1 - x else x)] = pixels[y * width + x]
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * The bitmap as the filter draws it. Rows come out bottom-up, as from a GL read-back, so
     * callers hand in a bitmap flipped upside down (FilterFragmentExKt).
     */
    fun filterBitmap(context: Context, bitmap: Bitmap, filter: Filter): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val curves = if (filter.filter == filterCurve && filter.pathCurve.isNotEmpty()) {
            readCurves(context, filter.pathCurve)
        } else null
        val out = IntArray(pixels.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val p = pixels[y * width + x]
                var r = Color.red(p)
                var g = Color.green(p)
                var b = Color.blue(p)
                when (filter.filter) {
                    filterCurve -> if (curves != null) {
                        // Per-channel curve, then the composite (master) curve.
                        r = curves[0][curves[1][r]]
                        g = curves[0][curves[2][g]]
                        b = curves[0][curves[3][b]]
                    }
                    filterGray -> {
                        val l = (0.299 * r + 0.587 * g + 0.114 * b).toInt()
                        r = l; g = l; b = l
                    }
                    filterGroup -> {
                        // Sepia, then a vignette darkening towards the corners.
                        val sr = 0.393 * r + 0.769 * g + 0.189 * b
                        val sg = 0.349 * r + 0.686 * g + 0.168 * b
                        val sb = 0.272 * r + 0.534 * g + 0.131 * b
                        val dx = (x - width / 2f) / (width / 2f)
                        val dy = (y - height / 2f) / (height / 2f)
                        val v = 1.0 - 0.35 * (sqrt(dx * dx + dy * dy) / sqrt(2f))
                        r = (sr * v).toInt().coerceIn(0, 255)
                        g = (sg * v).toInt().coerceIn(0, 255)
                        b = (sb * v).toInt().coerceIn(0, 255)
                    }
                }
                out[(height - 1 - y) * width + x] = Color.argb(Color.alpha(p), r, g, b)
            }
        }
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(out, 0, width, 0, 0, width, height)
        return result
    }

    /**
     * Lookup tables (composite, red, green, blue) from an .acv file: version, curve count, then
     * per curve a point count and (output, input) pairs in 0..255. Points are joined by straight
     * lines; a missing curve is the identity.
     */
    private fun readCurves(context: Context, path: String): Array<IntArray> {
        val tables = Array(4) { IntArray(256) { it } }
        DataInputStream(context.assets.open(path)).use { input ->
            input.readShort()
            val count = input.readShort().toInt()
            for (c in 0 until count) {
                val n = input.readShort().toInt()
                val xs = IntArray(n)
                val ys = IntArray(n)
                for (i in 0 until n) {
                    ys[i] = input.readShort().toInt()
                    xs[i] = input.readShort().toInt()
                }
                if (c >= 4 || n == 0) continue
                for (v in 0..255) {
                    val i = xs.indexOfFirst { it >= v }
                    tables[c][v] = when {
                        i == -1 -> ys[n - 1]
                        i == 0 || xs[i] == v -> ys[i]
                        else -> ys[i - 1] + (ys[i] - ys[i - 1]) * (v - xs[i - 1]) / (xs[i] - xs[i - 1])
                    }.coerceIn(0, 255)
                }
            }
        }
        return tables
    }
}
