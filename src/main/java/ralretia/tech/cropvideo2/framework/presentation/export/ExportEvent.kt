/*
 * Mutable export progress: current and total counts, both starting at zero.
 */
package ralretia.tech.cropvideo2.framework.presentation.export

data class ExportEvent(
    var progress: Int = 0,
    var totalProgress: Int = 0
)
