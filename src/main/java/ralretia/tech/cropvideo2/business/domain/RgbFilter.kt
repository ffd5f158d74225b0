/*
 * Pairs a title with mutable PointF points; copy() shares that list.
 */
package ralretia.tech.cropvideo2.business.domain

import android.graphics.PointF

data class RgbFilter(
    var title: String = "",
    var arrFilterPoint: MutableList<PointF> = mutableListOf()
)
