// Stand-in for the maker's ads library (com.ralretia.ads), which no registry serves: it loads nothing and reports a failed load.
package com.ralretia.ads

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle

class AdsController private constructor() {

    /** Interstitial: no ad is loaded, so the failure is reported (on the main thread) unless the screen is gone. */
    fun loadAndShow(spaceName: String, timeoutMs: Long, lifecycle: Lifecycle, adCallback: AdCallback) {
        Handler(Looper.getMainLooper()).post {
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) adCallback.onAdFailToLoad(NO_AD)
        }
    }

    /** Native or banner ad into a container: nothing is added, the failure is reported. */
    fun loadAndShow(
        adPosition: String,
        layoutAdsContainer: ViewGroup,
        layoutLoadingContainer: View? = null,
        adCallback: AdCallback
    ) {
        Handler(Looper.getMainLooper()).post { adCallback.onAdFailToLoad(NO_AD) }
    }

    /** The same, under the parameter names the saved-videos screen uses. */
    @JvmName("loadAndShowInLayout")
    fun loadAndShow(spaceName: String, layout: ViewGroup, layoutAds: View, adCallback: AdCallback) {
        loadAndShow(spaceName, layout, layoutAds as View?, adCallback)
    }

    companion object {
        private const val NO_AD = "No ad: the ads stand-in loads nothing"

        @JvmField
        val instance = AdsController()

        @JvmStatic
        fun getInstance() = instance
    }
}
