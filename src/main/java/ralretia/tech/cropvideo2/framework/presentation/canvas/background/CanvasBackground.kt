/*
 * Turns a stored Background into the CanvasBackground that the canvas shows. It also seeds the
 * shared static state on CanvasPagerAdapter: the positionLast tab index and the canvasColor,
 * canvasGradient, canvasBlur and canvasPattern slots. Each call first resets all four slots and
 * positionLast to a grey default. It then overwrites only the slot and position that match the
 * background's type. Any unrecognised type falls back to the same grey default.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.background

import android.util.Log
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.framework.presentation.canvas.new_.viewpager.CanvasPagerAdapter
import ralretia.tech.cropvideo2.util.MP4Constants

/**
 * The fields that matter depend on type: color for colour and gradient, url and blur for blur and
 * image, url and idPattern for template.
 */
data class CanvasBackground(
    val id: Int,
    val url: String = "mmm",
    val idPattern: Int = 0,
    val blur : Int = 0,
    val color: MutableList<String> = mutableListOf(),
    val type: String,
) {
    companion object {

        /**
         * The preset lists pass null for "no url" or "no colour list"; the field defaults stand in.
         */
        operator fun invoke(
            id: Int,
            url: String?,
            idPattern: Int,
            blur: Int,
            color: MutableList<String>?,
            type: String,
        ) = CanvasBackground(id, url ?: "mmm", idPattern, blur, color ?: mutableListOf(), type)

        /**
         * Returns the canvas background for the given type and rewrites CanvasPagerAdapter's
         * static fields, so calling it has side effects beyond its result.
         */
        fun setBackgroundCanvas(background: Background): CanvasBackground {

            var canvasBackground: CanvasBackground =
                CanvasBackground(
                    id = 0,
                    color = mutableListOf("#BFBFBF"),
                    type = MP4Constants.BACKGROUND_DEFAULT
                )

            // The reset makes sure no slot keeps a choice from an earlier background, and each
            // slot gets its own CanvasBackground instance.
            CanvasPagerAdapter.positionLast = 0
            CanvasPagerAdapter.canvasColor = canvasBackground.copy()
            CanvasPagerAdapter.canvasPattern = canvasBackground.copy()
            CanvasPagerAdapter.canvasGradient = canvasBackground.copy()
            CanvasPagerAdapter.canvasBlur = canvasBackground.copy()

            if (background.type == MP4Constants.BACKGROUND_DEFAULT) {
                canvasBackground = CanvasBackground(
                    id = 0,
                    color = mutableListOf("#BFBFBF"),
                    type = MP4Constants.BACKGROUND_DEFAULT
                )
                Log.d("HFGGGGGGGG", "setBackgroundCanvas: ")
            } else if (background.type == MP4Constants.BACKGROUND_BLUR) {
                // Blur and image both select tab 2 and share the canvasBlur slot, so whichever was
                // set last is what that tab shows.
                CanvasPagerAdapter.positionLast = 2
                canvasBackground = CanvasBackground(
                    id = background.positionInList,
                    url = background.path,
                    blur = background.blur,
                    type = MP4Constants.BACKGROUND_BLUR
                )
                CanvasPagerAdapter.canvasBlur = canvasBackground.copy()
            } else if (background.type == MP4Constants.BACKGROUND_COLOR) {
                // The colours go into a fresh list so the result does not hold the Background's
                // own list.
                val listColor = mutableListOf<String>()
                background.color.forEach {
                    listColor.add(it)
                }
                canvasBackground =
                    CanvasBackground(
                        id = background.positionInList,
                        color = listColor,
                        type = MP4Constants.BACKGROUND_COLOR
                    )
                // One colour is a plain colour (tab 0, canvasColor), while more than one is a
                // gradient (tab 1, canvasGradient). For example, ["#FF0000", "#0000FF"] gives
                // positionLast 1, and an empty list also takes the gradient branch.
                if (listColor.size == 1) {
                    CanvasPagerAdapter.positionLast = 0
                    CanvasPagerAdapter.canvasColor = canvasBackground.copy()
                } else {
                    CanvasPagerAdapter.positionLast = 1
                    CanvasPagerAdapter.canvasGradient = canvasBackground.copy()

                    Log.d("HIHutugouiho", "SET" + CanvasPagerAdapter.canvasGradient.toString())
                }
            } else if (background.type == MP4Constants.BACKGROUND_IMAGE) {
                CanvasPagerAdapter.positionLast = 2
                canvasBackground = CanvasBackground(
                    id = background.positionInList,
                    url = background.path,
                    blur = background.blur,
                    type = MP4Constants.BACKGROUND_IMAGE
                )

                CanvasPagerAdapter.canvasBlur = canvasBackground.copy()
            } else if (background.type == MP4Constants.BACKGROUND_TEMPLATE) {
                // A template selects tab 3 and keeps idPattern so the pattern list can find it
                // again.
                CanvasPagerAdapter.positionLast = 3

                canvasBackground = CanvasBackground(
                    id = background.positionInList,
                    url = background.path,
                    idPattern = background.idPattern,
                    type = MP4Constants.BACKGROUND_TEMPLATE
                )
                CanvasPagerAdapter.canvasPattern = canvasBackground.copy()
            }else{
                Log.d("HIHutugouiho", "setBackgroundCanvas: ")
                canvasBackground =
                    CanvasBackground(
                        id = 0,
                        color = mutableListOf("#BFBFBF"),
                        type = MP4Constants.BACKGROUND_DEFAULT
                    )
            }
            return canvasBackground
        }
    }


}
