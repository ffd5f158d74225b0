/*
 * One crop-ratio option, where url holds the drawable resource that the adapter shows.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.crop

data class CanvasRatio(
    val id :Int,
    val name : String,
    val with : Float,
    val height : Float,
    val url: Int,
    val isSelect : Boolean = false
)
