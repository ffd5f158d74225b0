/*
 * Passes the adapter's start or end cut time to showKey, with the flag true only for "START";
 * adapterCut must be non-null here.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut.cutnew

fun CutNewFragment.setTimeCut(type: String){
    if (type == "START") {
        showKey(
            adapterCut!!.timeStarMs,
            true
        )
    } else {
        showKey(
            adapterCut!!.timeEndMs,
            false
        )
    }
}
