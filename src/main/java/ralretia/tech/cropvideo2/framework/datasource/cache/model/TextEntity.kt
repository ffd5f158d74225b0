/*
 * Describes one text overlay of a project: its content, styling, placement, rotation and the time
 * window in milliseconds during which it shows. The companion constants spell out the table and
 * column names for query strings.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.model

data class TextEntity(
    val idText: Int,
    val idProject: Int,
    val text: String,
    val textSize: Int,
    val font: String,
    val position: List<Int>,
    val rotation: Int,
    val color: Int,
    val startMs: Long,
    val endMs: Long
){

    /**
     * Each constant repeats its property's name exactly, so a query built from these strings
     * matches the column names.
     */
    companion object {
        const val TABLE_NAME = "Text"
        const val ID = "idText"
        const val ID_PROJECT = "idProject"
        const val TEXT = "text"
        const val TEXT_SIZE = "textSize"
        const val FONT = "font"
        const val POSITION = "position"
        const val ROTATION = "rotation"
        const val COLOR = "color"
        const val START_MS = "startMs"
        const val END_MS = "endMs"
    }
}
