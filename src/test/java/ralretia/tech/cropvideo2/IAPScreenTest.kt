/*
 * Runs the premium purchase flow from Home to the IAP screen under Robolectric, checking the
 * prices, the buy button and how ads and premium views change. Constants.PREMIUM is a global flag,
 * and PaidStore keeps static price and ownership maps, so setUp resets all three before each test.
 * Tests that pay register PaidStore as a shadow through Config; the others get unpaid answers. Ad
 * activity is read back from ShadowLog entries. Network state is set on the shadow
 * ConnectivityManager after the IAP screen opens.
 */
package ralretia.tech.cropvideo2

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.PaidStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import ralretia.tech.cropvideo2.util.Constants

/** J15: Home -> Premium -> IAP; the billing stand-in answers unpaid, the test-side PaidStore lets the user pay. */
@RunWith(RobolectricTestRunner::class)
class IAPScreenTest {

    @Before
    fun setUp() {
        // PREMIUM is static and outlives a test, so a paid test would otherwise leave the next one
        // premium.
        Constants.PREMIUM = false
        PaidStore.prices.clear()
        PaidStore.owned.clear()
    }

    /** Interstitial requests (showAdInter) and native/banner requests ("..._Ads_Param" events). */
    private fun adCalls() = ShadowLog.getLogs().filter {
        (it.tag == "BaseFragment" && it.msg.startsWith("showAdInter")) ||
            (it.tag == "FirebaseAnalytics" && it.msg.contains("_Ads_Param"))
    }.map { it.msg }

    /**
     * Only VISIBLE counts; GONE and INVISIBLE both read as hidden.
     */
    private fun visible(activity: MainActivity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The screen asks its activity for the network state. */
    private fun connectivity(activity: MainActivity) =
        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** The Wi-Fi network, named as a device names it (the IAP screen checks the type name). */
    private fun wifi(activity: MainActivity, connected: Boolean) {
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detailed = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        // A Wi-Fi entry marked available, either connected or disconnected, with state and
        // detailed state kept in step.
        val wifi = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state)
        // Writes WIFI by reflection straight into the entry's type name field, which the screen's
        // name check reads.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        // Registers the entry under TYPE_WIFI on the activity's ConnectivityManager, the service
        // the screen queries.
        shadowOf(connectivity(activity)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
    }

    private fun openIAP(activity: MainActivity) {
        // Clicks Premium on Home, then waits until the IAP screen's buy button is in the view
        // tree.
        activity.findViewById<View>(R.id.btnHomePremium).performClick()
        AppRobot.waitFor("IAP") { activity.findViewById<View>(R.id.tvBuyNow) != null }
    }

    @Test
    fun unpaidUserSeesAdsAndBuyStaysUnpaid() {
        val activity = AppRobot.startAtHome()
        assertFalse(Constants.PREMIUM)
        assertTrue(visible(activity, R.id.btnHomePremium) && visible(activity, R.id.btnExploreGoCross))
        // While unpaid, Home asked for both an interstitial and its own native or banner ads.
        assertTrue(adCalls().any { it.startsWith("showAdInter") })
        assertTrue(adCalls().any { it.startsWith("Home_Ads_Param") })

        openIAP(activity)
        wifi(activity, connected = true)
        // Without the PaidStore shadow, both price views show a dash.
        AppRobot.waitFor("prices") { text(activity, R.id.tvPrice) == "-" && text(activity, R.id.tvPriceRoot) == "-" }
        // Buying with no product gives no toast, no purchase and no new activity; the user stays
        // on IAP.
        activity.findViewById<View>(R.id.tvBuyNow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, ShadowToast.shownToastCount())
        assertFalse(Constants.PREMIUM)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(R.id.IAPFragment, AppRobot.destination(activity))

        activity.findViewById<View>(R.id.tvClose).performClick()
        // Closing returns to Home, where the buy button no longer exists.
        AppRobot.waitFor("back home") { activity.findViewById<View>(R.id.tvBuyNow) == null }
        assertEquals(R.id.homeFragment, AppRobot.destination(activity))
    }

    @Test
    @Config(shadows = [PaidStore::class])
    fun acknowledgedPurchaseRestartsAsPremiumWithoutAds() {
        // Prices keyed by SKU: premier.discount fills tvPrice and price_tag fills tvPriceRoot, as
        // the checks below show.
        PaidStore.prices["premier.discount"] = "$4.99"
        PaidStore.prices["price_tag"] = "$9.99"
        val activity = AppRobot.startAtHome()
        assertFalse(Constants.PREMIUM)
        openIAP(activity)
        wifi(activity, connected = true)
        // The store lists price_tag first; each price still goes to its own SKU's view.
        AppRobot.waitFor("prices") { text(activity, R.id.tvPrice) == "$4.99" }
        assertEquals("$9.99", text(activity, R.id.tvPriceRoot))

        activity.findViewById<View>(R.id.tvBuyNow).performClick()
        var restart: Intent? = null
        // A successful purchase restarts the app; the restart intent is kept so the next activity
        // can be launched with it.
        AppRobot.waitFor("restart") { shadowOf(activity).nextStartedActivity?.also { restart = it } != null }
        assertTrue(Constants.PREMIUM && activity.isFinishing)
        // Exactly one purchase is owned, of the discount SKU, and it is acknowledged.
        assertEquals(listOf("premier.discount" to true), PaidStore.owned.map { it.sku to it.isAcknowledged })

        // With the log and the flag cleared, the relaunch must set PREMIUM again by itself and log
        // no ad call.
        ShadowLog.clear()
        Constants.PREMIUM = false
        val again = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        AppRobot.waitFor("home") { again.findViewById<View>(R.id.btnHomePremium) != null }
        assertTrue(Constants.PREMIUM)
        // Premium users see neither the Premium button, the Explore button nor the cross-promo
        // background.
        assertFalse(visible(again, R.id.btnHomePremium) || visible(again, R.id.btnExploreGoCross) || visible(again, R.id.bgGoCross))
        assertEquals(emptyList<String>(), adCalls())
    }

    @Test
    fun offlineBuyShowsCheckInternetToast() {
        val activity = AppRobot.startAtHome()
        openIAP(activity)
        // With Wi-Fi disconnected, Buy shows the check-internet toast instead of starting a
        // purchase.
        wifi(activity, connected = false)
        activity.findViewById<View>(R.id.tvBuyNow).performClick()
        assertEquals(activity.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast())
    }
}
