/*
 * Pairs a filter id with a project id and holds four integer adjustments that all default to zero.
 */
package ralretia.tech.cropvideo2.business.domain

data class FilterCross(
    val id: Int = 0,
    var idFilter: Int,
    var idProject: Int,
    var exposure: Int = 0,
    var contrast: Int = 0,
    var shadow: Int = 0,
    var temperature: Int = 0
)
