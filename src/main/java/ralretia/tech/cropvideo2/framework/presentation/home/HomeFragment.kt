/*
 * Runs the home screen: init, which needs the view to exist since it calls requireView, logs the
 * show event, clears the merge and cut flags, checks for an export error, wires clicks, fills the
 * adsView frame with a native ad, shows or hides the upsell views by Constants.PREMIUM and wipes
 * the appSaveDest directory. In onCreate a back-press callback tied to the fragment's lifecycle
 * opens the quit dialog that leads to the exit screen. A storage permission result navigates with
 * navDirections, so that field must be set before the permission request is made.
 */
package ralretia.tech.cropvideo2.framework.presentation.home

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.addCallback
import androidx.navigation.NavDirections
import com.ralretia.libgocross.base.shakeAnimation
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.DialogUtils
import ralretia.tech.cropvideo2.util.PrefUtil
import ralretia.tech.cropvideo2.util.showToastInfo

@AndroidEntryPoint
class HomeFragment(val prefUtil: PrefUtil, private val appSaveDest: String) :
    BaseFragment(R.layout.fragment_home) {

    /**
     * Read only when a STORAGE_REQUEST grant arrives; because it is lateinit, reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var navDirections: NavDirections
    var timeClick = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press asks to quit; non-premium users see an interstitial before leaving
        activity?.onBackPressedDispatcher?.addCallback(this, true) {
            // The callback is enabled, so the back press is always consumed; once the fragment is
            // detached and context is null, nothing happens at all.
            context?.let {
                DialogUtils.showDialogQuitHome(
                    it,
                    {
                        // Premium users skip the interstitial and go to the exit screen at once.
                        if (Constants.PREMIUM) {
                            safeNav(R.id.homeFragment, R.id.action_homeFragment_to_exitFragment)
                        } else {
                            // Both onAdShow and onAdFailToLoad go to the exit screen.
                            showAdInter(
                                "Exit",
                                6000,
                                getString(R.string.loading_ad),
                                onAdShow = {
                                    safeNav(
                                        R.id.homeFragment,
                                        R.id.action_homeFragment_to_exitFragment
                                    )
                                },
                                onAdClose = {},
                                onAdFailToLoad = {
                                    safeNav(
                                        R.id.homeFragment,
                                        R.id.action_homeFragment_to_exitFragment
                                    )
                                },
                                onAdOff = {}
                            )
                        }
                    },
                    {})
            }
        }
    }

    override fun subscribeObserver(view: View) {
    }

    override fun screenName(): String {
        return "Home_Screenview"
    }

    override fun init(view: View) {
        logEvent("Home_Show")
        // Both flags live in the shared Constants object, so screens reading them after this see
        // no merge or cut in progress.
        Constants.IS_MERGING = false
        Constants.IS_CUTTING = false
        checkExportError()
        initClickView()
        // Inflated with no parent, so the root's layout params are not resolved here;
        // showAdsNative receives it together with the adsView frame.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_ads_native_custom, null)
        val layout = requireView().findViewById<FrameLayout>(R.id.adsView)
        showAdsNative("Home", layout, view)

        if (Constants.PREMIUM) {
            requireView().findViewById<RelativeLayout>(R.id.btnExploreGoCross)?.visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.bgGoCross)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.btnHomePremium)?.visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.btnExploreGoCross)?.visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.bgGoCross)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.btnHomePremium)?.visibility =
                View.VISIBLE

            // The shake starts 200 ms later; if the view is destroyed by then, requireView throws,
            // and the empty catch swallows that so no crash follows.
            requireView().findViewById<RelativeLayout?>(R.id.btnExploreGoCross)?.apply {
                postDelayed({
                    try {
                        requireView().findViewById<RelativeLayout>(R.id.btnExploreGoCross)
                            ?.shakeAnimation(duration = 1300)
                    } catch (e: Exception) {

                    }
                }, 200)
            }

        }
        deleteTempFile()
    }

    /**
     * Removes the directory and all of its contents each time init runs; the result of
     * deleteRecursively is ignored, so a partial failure leaves files behind silently.
     */
    private fun deleteTempFile() {
        val tempFile = File(appSaveDest)
        if (tempFile.exists()) {
            tempFile.deleteRecursively()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results for any other request code are ignored.
        if (requestCode == STORAGE_REQUEST) {
            // Android delivers an empty grantResults when the request is interrupted, which lands
            // in the toast branch; only the first permission's result is checked.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                safeNav(R.id.homeFragment, navDirections)
            } else {
                view?.let { it.showToastInfo(getString(R.string.must_permission_grant)) }
            }
        }
    }

    companion object {
        /**
         * Must equal the request code used when the storage permission is requested, or the result
         * above is ignored.
         */
        const val STORAGE_REQUEST = 100
    }
}
