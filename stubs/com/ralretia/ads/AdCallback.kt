// Stand-in for the maker's ads library (com.ralretia.ads), which no registry serves: the callback it reports to.
package com.ralretia.ads

interface AdCallback {
    fun onAdShow(network: String, adtype: String)
    fun onAdClose(adType: String)
    fun onAdFailToLoad(messageError: String?)
    fun onAdOff()
}
