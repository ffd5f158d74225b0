/*
 * Sells one in-app product through Google Play Billing and unlocks premium mode once it is bought.
 * On init it sets up a query for two product ids, connects the billing client if needed, and shows
 * both prices. The buy button queries the details again and starts the purchase flow for
 * "premier.discount". Results come back through onPurchasesUpdated, which passes each purchase to
 * handlePurchase. Once a purchase is acknowledged, that path sets Constants.PREMIUM and relaunches
 * the app. The lazy billing client and the shared params builder are used by all these paths, so
 * init must fill the params before any query builds them.
 */
package ralretia.tech.cropvideo2.framework.presentation.iap

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView

class IAPFragment : BaseFragment(R.layout.fragment_i_a_p), PurchasesUpdatedListener {

    /**
     * Built once, on first access, with this fragment as the listener for purchase updates. It
     * stays null if first read while no activity is attached.
     */
    private val billingClient: BillingClient? by lazy {
        activity?.let {
            BillingClient.newBuilder(it)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        }
    }

    private val skuList: MutableList<String> = ArrayList()
    /**
     * A single builder shared by setPrice and the buy button, each of which calls build() on it.
     * The SKU list and the INAPP type are set only in init.
     */
    private val params by lazy {
        SkuDetailsParams.newBuilder()
    }

    override fun subscribeObserver(view: View) {
    }

    override fun screenName(): String? {
        return null
    }

    override fun init(view: View) {
        skuList.clear()
        skuList.add("premier.discount")
        skuList.add("price_tag")
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

        // If the client is already connected, prices are queried at once. Otherwise they are
        // queried only after setup reports OK, and a disconnect leaves the price views unchanged.
        if (billingClient!!.isReady) {
            setPrice()
        } else {
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        setPrice()
                    }
                }

                override fun onBillingServiceDisconnected() {

                }

            })
        }
        // The click handler first checks connectivity. It then fetches fresh product details and
        // launches the billing flow only if "premier.discount" is in the result; otherwise the
        // click does nothing.
        requireView().findViewById<TextView>(R.id.tvBuyNow).setPreventDoubleClickScaleView(
            delay = 5000
        ) {
            if (!context?.haveNetworkConnection()!!) {
                Toast.makeText(context, R.string.check_internet, Toast.LENGTH_SHORT).show()
            } else {
                billingClient?.querySkuDetailsAsync(
                    params.build()
                ) { _, list ->
                    val premier = list?.find { it.sku == "premier.discount" }
                    if (premier != null) {
                        val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(premier)
                            .build()
                        activity?.let {
                            billingClient?.launchBillingFlow(
                                it,
                                billingFlowParams
                            )
                        }
                    }
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.tvClose).setPreventDoubleClickScaleView {
            findNavController().popBackStack()
        }
    }

    // Shows the prices of the two queried SKUs; failures are ignored
    private fun setPrice() {
        // first throws when a SKU is missing from the result, and the catch absorbs it. Because
        // the views are set in order, a missing "price_tag" still leaves tvPrice filled while
        // tvPriceRoot keeps its old text.
        billingClient?.querySkuDetailsAsync(
            params.build()
        ) { _, skuDetailsList ->
            try {
                requireView().findViewById<TextView>(R.id.tvPrice).text =
                    skuDetailsList!!.first { it.sku == "premier.discount" }.price.toString()
                requireView().findViewById<TextView>(R.id.tvPriceRoot).text =
                    skuDetailsList.first { it.sku == "price_tag" }.price.toString()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns true when any reported network of type WIFI or MOBILE is connected; other network
     * types never count. If reading the network list throws, the error is printed and the flags
     * found so far are returned, which is false if nothing had matched.
     */
    fun Context.haveNetworkConnection(): Boolean {
        var haveConnectedWifi = false
        var haveConnectedMobile = false
        try {

            val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.allNetworkInfo
            for (ni in netInfo) {
                if (ni.typeName.equals("WIFI", ignoreCase = true)) {
                    if (ni.isConnected) haveConnectedWifi = true
                }
                if (ni.typeName.equals("MOBILE", ignoreCase = true)) {
                    if (ni.isConnected) haveConnectedMobile = true
                }
            }
        } catch (e: java.lang.Exception) {
            System.err.println(e.toString())
        }
        return haveConnectedWifi || haveConnectedMobile
    }

    /**
     * Relaunches the app from its launcher intent in a cleared task, then finishes the current
     * activity.
     */
    fun restart() {
        activity?.also { activity ->
            val launchIntent = activity.baseContext.packageManager.getLaunchIntentForPackage(
                activity.baseContext.packageName
            )
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(launchIntent)
            activity.finish()
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Any other response code, such as a cancelled flow, or a null purchase list leaves every
        // purchase unhandled.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null
        ) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        }
    }

    /**
     * Only a PURCHASED, not yet acknowledged purchase of "premier.discount" reaches the
     * acknowledge call. A pending purchase, or one already acknowledged, does not set premium
     * here.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.sku == "premier.discount") {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                    CoroutineScope(Dispatchers.Default).launch {
                        withContext(Dispatchers.IO) {
                            billingClient?.acknowledgePurchase(
                                acknowledgePurchaseParams.build(),
                                object : AcknowledgePurchaseResponseListener {
                                    override fun onAcknowledgePurchaseResponse(p0: BillingResult) {
                                        if (p0.responseCode == BillingClient.BillingResponseCode.OK) {
                                            // Premium is set and the app restarted only after Play
                                            // confirms the acknowledgement with OK; a failed
                                            // acknowledge leaves the flag untouched.
                                            Constants.PREMIUM = true
                                            restart()
                                        }
                                    }

                                })
                        }
                    }
                }
            }
        }
    }

}
