/*
 * Stores a project's background settings, built from a CanvasBackground by the companion
 * factories. They copy its type as text, its url as path, its blur, colour list, pattern id, and
 * its id as positionInList. The colour list is the same MutableList object, not a copy, so editing
 * one changes the other.
 */
package ralretia.tech.cropvideo2.business.domain

import ralretia.tech.cropvideo2.framework.presentation.canvas.background.CanvasBackground
import ralretia.tech.cropvideo2.util.MP4Constants

data class Background(
    val id: Int = 0,
    val idProject: Int,
    var type: String,
    var path: String = "",
    var blur: Int = 0,
    var color: MutableList<String> = mutableListOf(),
    var idPattern: Int = -1,
    var positionInList: Int
) {
    companion object {
        /**
         * Leaves id at its default of 0.
         */
        fun setBackground(idProject: Int, canvasBackground: CanvasBackground) = Background(
            idProject = idProject,
            type = canvasBackground.type.toString(),
            path = canvasBackground.url,
            blur = canvasBackground.blur,
            color = canvasBackground.color,
            idPattern = canvasBackground.idPattern,
            positionInList = canvasBackground.id
        )

        /**
         * Same mapping as setBackground, except that the caller supplies the id.
         */
        fun setBackgroundUpdate(idProject: Int, id: Int, canvasBackground: CanvasBackground) = Background(
            id = id,
            idProject = idProject,
            type = canvasBackground.type.toString(),
            path = canvasBackground.url,
            blur = canvasBackground.blur,
            color = canvasBackground.color,
            idPattern = canvasBackground.idPattern,
            positionInList = canvasBackground.id
        )

        /**
         * Builds a single-colour background with idProject -1 and position 0, whose only colour is
         * "#000000".
         */
        fun getBlackBackground() = setBackground(idProject = -1, CanvasBackground(
            id = 0,
            color = mutableListOf("#000000"),
            type = MP4Constants.BACKGROUND_COLOR
        ))
    }
}
