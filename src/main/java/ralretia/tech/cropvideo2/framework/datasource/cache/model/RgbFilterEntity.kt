/*
 * Plain data holder, not a Room table, pairing a title with a list of filter points.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

import android.graphics.PointF

data class RgbFilterEntity(
    var title: String = "",
    var arrFilterPoint: List<PointF> = ArrayList()
) {
    companion object {
        const val TITLE = "title"
        const val ARR_FILTER_POINT = "arrFilterPoint"
    }
}
