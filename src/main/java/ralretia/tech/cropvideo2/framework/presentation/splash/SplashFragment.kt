/*
 * Decides where the app goes after launch. A single device model is sent to an incompatible-device
 * screen. An export still marked running and not failed is resumed. Otherwise the temporary folder
 * is deleted and the lazily built billing client is connected. In-app purchases then set the
 * global premium flag, which either leads straight home or first shows an interstitial ad whose
 * callbacks lead home. navHome ends the billing connection before a delayed navigation.
 */
package ralretia.tech.cropvideo2.framework.presentation.splash

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.bumptech.glide.RequestManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Filter
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.PrefUtil

@Suppress("UNREACHABLE_CODE")
@AndroidEntryPoint
class SplashFragment @Inject constructor(
    private val glide: RequestManager,
    private val prefUtil: PrefUtil,
    private val appSaveDest: String,
) : BaseFragment(R.layout.fragment_splash),
    PurchasesUpdatedListener {
    val arrFilter: MutableList<Filter> = ArrayList()
    override fun screenName() = "Splash_Screenview"
    /**
     * First-run setup runs only once, because the flag is cleared before the inserts. The device
     * check comes before any export or billing work.
     */
    override fun init(view: View) {
        logEvent("Splash_Show")
        if (prefUtil.isFirstOpenApp()) {
            prefUtil.setFirstOpenApp(false)
            insertPattern()
            insertFilterCate()
        }
        Log.d(TAG, "init: ${Build.MANUFACTURER}, Model ${Build.MODEL}")
        // The match ignores case, so "sm-a105g" also routes to the incompatible screen.
        if (Build.MODEL.equals("SM-A105G", true)) {
            navIncompatibleScreen()
        } else {
            checkExportStatus()
        }

    }

    private fun navIncompatibleScreen() {
        safeNav(R.id.splashFragment, R.id.action_splashFragment_to_incompatibleFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers an enabled, empty callback tied to this fragment's lifecycle, so back presses
        // are consumed while the splash shows.
        activity?.onBackPressedDispatcher?.addCallback(this, true) {}
    }

    override fun subscribeObserver(view: View) {
    }

    /**
     * Runs after billing is ready or setup has finished. Premium is true only when a purchase with
     * sku "premier.discount" is in PURCHASED state, and a null list gives false.
     */
    private fun processIAP() {
        if (billingClient == null) return
        val purchases = billingClient?.queryPurchases(BillingClient.SkuType.INAPP)?.purchasesList
        Constants.PREMIUM = purchases?.any {
            it.sku == "premier.discount" && it.purchaseState == Purchase.PurchaseState.PURCHASED
        } ?: false
        if (Constants.PREMIUM) navHome() else loadAd()
    }

    /**
     * Built on first access with this fragment as the purchase listener. It stays null if the
     * fragment has no activity at that moment.
     */
    private val billingClient: BillingClient? by lazy {
        activity?.let {
            BillingClient.newBuilder(it)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        }
    }

    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
    }

    /**
     * Two of the callbacks passed to showAdInter lead home and the others do nothing.
     */
    private fun loadAd() {
        showAdInter(
            "Splash",
            15000,
            null,
            {
                navHome()
            }, {}, {
                navHome()
            }, {}
        )
    }

    /**
     * Ends the billing connection, then navigates 300 ms later on the main thread.
     */
    private fun navHome() {
        billingClient?.endConnection()
        Handler(Looper.getMainLooper()).postDelayed({
            val action = SplashFragmentDirections.actionSplashFragmentToHomeFragment()
            safeNav(R.id.splashFragment, action)
        }, 300)
    }

    private fun checkExportStatus() {
        // If this check fails, the stale service status is cleared and the temporary files are
        // removed before the billing check.
        if (prefUtil.getStatusService() && !prefUtil.isExportFail()) {
            val action = SplashFragmentDirections.actionSplashFragmentToExportFragment(
                idProject = prefUtil.getIdProject(), exportQuality = 0, type = NAV_FROM_SPLASH
            )
            safeNav(R.id.splashFragment, action)
        } else {
            deleteTempFile()
            prefUtil.setStatusService(false)
            if (billingClient?.isReady!!) {
                processIAP()
            } else billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(p0: BillingResult) {
                    processIAP()
                }

                override fun onBillingServiceDisconnected() {}
            })
        }
    }

    /**
     * deleteRecursively removes the folder at appSaveDest together with all its contents.
     */
    private fun deleteTempFile() {
        val tmpFolder = File(appSaveDest)
        if (tmpFolder.exists()) tmpFolder.deleteRecursively()
    }

    companion object {
        const val NAV_FROM_SPLASH = "NavFromSplash"
        const val TAG = "AppDebug"
    }
}
