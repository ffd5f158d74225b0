/*
 * Sets up the home screen's buttons and the helpers they need, all as extension functions on
 * HomeFragment. Most feature buttons share the fragment's timeClick field as a one-second gate,
 * log an event, store the target in navDirections, and navigate through safeNav only once storage
 * permission is already granted. My Video can also show an interstitial ad first and defers its
 * navigation through navLifecycle until the fragment is resumed. checkExportError reads and resets
 * the export flags kept in prefUtil.
 */
package ralretia.tech.cropvideo2.framework.presentation.home

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralretia.libgocross.base.DialogGoCross
import com.ralretia.libgocross.base.setPreventDoubleClick
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.DialogUtils
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView
import ralretia.tech.cropvideo2.util.showToastInfo

/**
 * Every gated button reads and writes the same timeClick, so a tap on any of them within 1000 ms
 * of the last accepted tap on another is dropped too.
 */
fun HomeFragment.initClickView() {

    requireView().findViewById<ImageView>(R.id.bgGoCross)?.setPreventDoubleClick(1000) {
        logEvent("Home_GoCross_Tap")
        // The app id is stored on DialogGoCross before the list screen is opened.
        DialogGoCross.gcorssAppId = "YOUR_GOCROSS_APP_ID"
        safeNav(
            R.id.homeFragment,
            R.id.action_homeFragment_to_listAppFragment
        )
    }

    requireView().findViewById<ImageView>(R.id.btnHomePremium).setPreventDoubleClickScaleView {
        // Example: if timeClick is 10,000 and the tap comes at 10,600, the 600 ms gap is under
        // 1000, so the tap is ignored and timeClick stays at 10,000.
        if (System.currentTimeMillis() - timeClick < 1000) return@setPreventDoubleClickScaleView
        view?.showToastInfo(getString(R.string.coming_soon))
        timeClick = System.currentTimeMillis()
    }

    requireView().findViewById<RelativeLayout>(R.id.btnMerge).setPreventDoubleClickScaleView {
        // The event is logged before the time gate, so it is recorded even for taps the gate then
        // drops.
        logEvent("Home_Feature_Tap_Merge")
        if (System.currentTimeMillis() - timeClick < 1000) return@setPreventDoubleClickScaleView
        timeClick = System.currentTimeMillis()
        // navDirections is assigned before the permission check, so it holds this feature's target
        // even when the tap only triggers the permission request.
        navDirections =
            HomeFragmentDirections.actionHomeFragToSelectVideoFragment(-1, 0, "MER")
        if (requestStoragePermission()) {
            safeNav(
                R.id.homeFragment,
                HomeFragmentDirections.actionHomeFragToSelectVideoFragment(
                    -1,
                    0,
                    "MER"
                )
            )
        }
    }

    requireView().findViewById<RelativeLayout>(R.id.btnCut).setPreventDoubleClickScaleView {
        logEvent("Home_Feature_Tap_Cut")
        if (System.currentTimeMillis() - timeClick < 1000) return@setPreventDoubleClickScaleView
        timeClick = System.currentTimeMillis()
        navDirections = HomeFragmentDirections.actionHomeFragToChooseVideoFragment("CUT")
        if (requestStoragePermission()) {
            safeNav(
                R.id.homeFragment,
                HomeFragmentDirections.actionHomeFragToChooseVideoFragment("CUT")
            )
        }

    }

    requireView().findViewById<RelativeLayout>(R.id.btnCanvas).setPreventDoubleClickScaleView {
        logEvent("Home_Feature_Tap_Canvas")
        if (System.currentTimeMillis() - timeClick < 1000) return@setPreventDoubleClickScaleView
        timeClick = System.currentTimeMillis()
        navDirections =
            HomeFragmentDirections.actionHomeFragToChooseVideoFragment("CANVAS")
        if (requestStoragePermission()) {
            safeNav(
                R.id.homeFragment,
                HomeFragmentDirections.actionHomeFragToChooseVideoFragment("CANVAS")
            )
        }
    }

    requireView().findViewById<RelativeLayout>(R.id.btnSpeed).setPreventDoubleClickScaleView {
        if (System.currentTimeMillis() - timeClick < 1000) return@setPreventDoubleClickScaleView
        timeClick = System.currentTimeMillis()
        // No speed editor exists: the chooser gets a TYPE it opens no editor for.
        navDirections = HomeFragmentDirections.actionHomeFragToChooseVideoFragment("SPEED")
        if (requestStoragePermission()) {
            safeNav(
                R.id.homeFragment,
                navDirections
            )
        }
    }

    requireView().findViewById<RelativeLayout>(R.id.btnFilter).setPreventDoubleClickScaleView {
        logEvent("Home_Feature_Tap_Filter")
        if (System.currentTimeMillis() - timeClick < 1000) return@setPreventDoubleClickScaleView
        timeClick = System.currentTimeMillis()
        navDirections =
            HomeFragmentDirections.actionHomeFragToChooseVideoFragment("FILTER")
        if (requestStoragePermission()) {
            safeNav(
                R.id.homeFragment,
                HomeFragmentDirections.actionHomeFragToChooseVideoFragment("FILTER")
            )
        }
    }
    // Only the first accepted tap on My Video proceeds for this view instance
    var preventSaveClick = false
    requireView().findViewById<RelativeLayout>(R.id.btnMyVideo).setPreventDoubleClickScaleView {
        logEvent("Home_Myvideo_Tap")
        if (System.currentTimeMillis() - timeClick < 1000) return@setPreventDoubleClickScaleView
        timeClick = System.currentTimeMillis()
        navDirections = HomeFragmentDirections.actionHomeFragmentToSavedFragment()
        // navDirections is already set at this point, so a repeated tap still overwrites it before
        // being dropped here.
        if (preventSaveClick) return@setPreventDoubleClickScaleView
        // The flag is set before the permission check, so a tap that only asks for permission also
        // uses up the single allowed pass.
        preventSaveClick = true
        if (requestStoragePermission()) {
            // Premium users skip the interstitial and navigate once the fragment is resumed.
            if (Constants.PREMIUM) {
            navLifecycle {
                safeNav(
                    R.id.homeFragment,
                    R.id.action_homeFragment_to_savedFragment
                )
            }

            } else
                showAdInter(
                    "Home_My video",
                    6000,
                    getString(R.string.loading_ad),
                    {
                        // Two of the four showAdInter callbacks navigate to the saved screen and
                        // the other two do nothing, so the navigation happens only through those
                        // two paths.
                        navLifecycle {
                            safeNav(
                                R.id.homeFragment,
                                R.id.action_homeFragment_to_savedFragment
                            )
                        }
                    }, {}, {
                        navLifecycle {
                            safeNav(
                                R.id.homeFragment,
                                R.id.action_homeFragment_to_savedFragment
                            )
                        }
                    }, {})
        }
    }
    // This registers a second click handler on btnHomePremium, the same view as the coming-soon
    // handler above, with 300 passed instead of the default.
    requireView().findViewById<ImageView>(R.id.btnHomePremium).setPreventDoubleClickScaleView(300) {
        safeNav(
            R.id.homeFragment,
            R.id.action_homeFragment_to_IAPFragment
        )
    }
    requireView().findViewById<ImageView>(R.id.btnHomeSetting).setPreventDoubleClickScaleView {
        logEvent("Setting_Tap")
        if (System.currentTimeMillis() - timeClick < 1000) return@setPreventDoubleClickScaleView
        timeClick = System.currentTimeMillis()
        safeNav(
            R.id.homeFragment,
            R.id.action_homeFragment_to_settingFragment
        )
    }
}


/**
 * Runs nav on the next ON_RESUME. If the fragment is already resumed, addObserver replays the
 * events up to the current state at once, so nav runs immediately. Otherwise it waits, for example
 * until an ad shown over the fragment is closed.
 */
fun HomeFragment.navLifecycle(nav: () -> Unit) {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                // The observer removes itself before calling nav, so nav runs at most once for
                // each call.
                lifecycle.removeObserver(this)
                nav()
            }
        }
    })
}

fun HomeFragment.checkExportError() {
    Log.d("APPDEUG", "checkExportError: ${prefUtil.isExportFail()}")
    // The flag is cleared before the dialog is shown, so a stored export failure produces the
    // dialog only once.
    if (prefUtil.isExportFail()) {
        prefUtil.setExportFail(false)

        // If the fragment has no context, the flag is still cleared and no dialog appears.
        context?.let {
            DialogUtils.showDialogExportError(it, {}, {})
        }
    }

    // The service status is reset to false on every call, whether or not an export failed.
    prefUtil.setStatusService(false)
    Log.d("APPDEUG", "checkExportError2: ${prefUtil.isExportFail()}")
}

/**
 * Returns true only if both read and write storage permissions are granted. Otherwise it starts
 * the system request with code 100 and returns false at once, without waiting for the user's
 * answer.
 */
fun HomeFragment.requestStoragePermission(): Boolean {
    if (
        ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        return true
    }
    // The answer arrives later through the fragment's permission callback for request code 100,
    // not through this function's return value.
    this.requestPermissions(
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE), 100
    )
    return false
}
