package ralretia.tech.cropvideo2.util

/**
 * Process-wide flags shared by the screens and the export service.
 */
object Constants {
    /** The user bought premium: ads are skipped. */
    var PREMIUM = false

    /** The current project comes from the merge flow (Select videos -> Merge). */
    var IS_MERGING = false

    /** The current project comes from the cut flow. */
    var IS_CUTTING = false

    /** Select videos was opened from Merge to add clips to the same project. */
    var CHECK_ADD_MER = false

    /** The rate dialog was already shown in this session. */
    var IS_SHOW_RATE_IN_SESSION = false
}
