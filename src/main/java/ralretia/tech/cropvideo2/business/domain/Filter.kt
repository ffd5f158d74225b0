/*
 * Filter entry: a required filter value; name, category id, curve path and RgbFilter curve list
 * all have defaults.
 */
package ralretia.tech.cropvideo2.business.domain

data class Filter(
    val idFilter: Int = 0,
    val filter: Int,
    val name: String = "",
    val idCategory: Int = 0,
    val pathCurve: String = "",
    val arrCurveFilter: MutableList<RgbFilter> = mutableListOf()
)
