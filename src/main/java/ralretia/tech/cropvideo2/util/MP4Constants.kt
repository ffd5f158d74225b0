package ralretia.tech.cropvideo2.util

/**
 * Tags stored in Background.type and codes stored in Project.flip.
 */
object MP4Constants {
    const val BACKGROUND_DEFAULT = "DEFAULT"
    const val BACKGROUND_BLUR = "BLUR"
    const val BACKGROUND_COLOR = "COLOR"
    const val BACKGROUND_IMAGE = "IMAGE"
    const val BACKGROUND_TEMPLATE = "TEMPLATE"

    // 0 (the Project default) means no flip at all.
    const val FILIP_HORIZONTAL_FALSE = 1
    const val FILIP_HORIZONTAL_TRUE = 2
    const val FILIP_VERTICAL_FALSE = 3
    const val FILIP_VERTICAL_TRUE = 4
}
