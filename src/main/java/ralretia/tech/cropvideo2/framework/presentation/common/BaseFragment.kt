package ralretia.tech.cropvideo2.framework.presentation.common

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.ralretia.ads.AdCallback
import com.ralretia.ads.AdsController
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionBackgroundViewModel
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionFilterViewModel
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionPatternViewModel
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionProjectViewModel
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionTransitionViewModel
import ralretia.tech.cropvideo2.framework.presentation.common.action.ActionVideoViewModel
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.DeviceDimensionsHelper
import ralretia.tech.cropvideo2.util.animRotation
import ralretia.tech.cropvideo2.util.convertDpToPx
import ralretia.tech.cropvideo2.util.getActionBarHeight
import ralretia.tech.cropvideo2.util.gone
import ralretia.tech.cropvideo2.util.show

/**
 * Base for screens inflated from the given layout resource. Subclasses supply init,
 * subscribeObserver and screenName. onViewCreated calls the first two, and onResume calls
 * screenName.
 */
abstract class BaseFragment(
    @LayoutRes layout: Int
) : Fragment(layout) {

    companion object {
        private val TAG = "BaseFragment"
    }

    /**
     * Scoped with activityViewModels, so every fragment hosted by the same activity gets the same
     * instance of this and the six action view models below, and screens can share state through
     * them.
     */
    protected val commonViewModel: CommonViewModel by activityViewModels()
    val actionBackgroundViewModel: ActionBackgroundViewModel by activityViewModels()
    val actionFilterViewModel: ActionFilterViewModel by activityViewModels()
    val actionPatternViewModel: ActionPatternViewModel by activityViewModels()
    val actionProjectViewModel: ActionProjectViewModel by activityViewModels()
    val actionTransitionViewModel: ActionTransitionViewModel by activityViewModels()
    val actionVideoViewModel: ActionVideoViewModel by activityViewModels()

    /**
     * Set in onAttach from the host context, and only assigned when that context implements
     * DataStateChangeListener.
     */
    lateinit var stateChangeListener: DataStateChangeListener

    /**
     * Assigned in onViewCreated, so the safeNav methods can only be used once the view exists.
     */
    lateinit var navController: NavController

    /**
     * Holds at most one loading dialog. Null means none is showing, and hideDialogLoading resets
     * it to null so the next show builds a fresh dialog.
     */
    var dialogLoading: MaterialDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException when the host doesn't implement the interface.
            // That case is only logged, and the field stays uninitialized.
            stateChangeListener = context as DataStateChangeListener
        } catch (e: ClassCastException) {
            Log.e(
                TAG,
                "$context must implement DataStateChangeListener"
            )
        }
    }

    /**
     * Returning null skips the screen_view event in onResume.
     */
    abstract fun screenName(): String?

    override fun onResume() {
        super.onResume()
        // Logs a screen_view event with a screen_name parameter on every resume, so coming back to
        // a screen counts again.
        screenName()?.let { screenName ->
            logger.logEvent("screen_view") {
                param("screen_name", screenName)
            }
        }
    }

    private val logger = Firebase.analytics
    /**
     * Builds a parameter bundle by running block on a fresh ParametersBuilder, then logs it under
     * trackingName. Any exception from the block or from logging is caught and dropped, so
     * analytics failures never reach the caller.
     */
    fun logParams(trackingName: String, block: ParametersBuilder.() -> Unit) {
        try {
            val parameters = ParametersBuilder()
            block.invoke(parameters)
            logger.logEvent(trackingName, parameters.bundle)
        } catch (ex: Exception) {

        }
    }

    fun logEvent(eventName: String) {
        // Bundle.EMPTY sends the event with no parameters.
        logger.logEvent(eventName, Bundle.EMPTY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navController is set before init runs, so subclasses can navigate from init or from
        // their observers.
        navController = findNavController()
        // init runs before subscribeObserver, so the views it sets up exist when the first
        // observed values arrive.
        init(view)
        subscribeObserver(view)
    }

    abstract fun init(view: View)

    /**
     * Shows the given view only while data is Loading. Every other state, Success and Error
     * included, hides it with gone.
     */
    fun handleLoadingState(data: DataState<*>, view: View) {
        if (data is DataState.Loading) {
            view.show()
        } else {
            view.gone()
        }
    }

    fun handleLoadingStateWithDialog(data: DataState<*>) {
        // Needs an attached context because showDialogLoading calls requireContext. Without a
        // context the dialog is hidden instead.
        if (data is DataState.Loading && context != null) {
            showDialogLoading()
        } else {
            hideDialogLoading()
        }
    }

    fun showDialogLoading() {
        // Reuses an existing dialog, so repeated Loading states don't stack several dialogs.
        if (dialogLoading == null) {
            dialogLoading = MaterialDialog(requireContext()).apply {
                // Not cancelable, so back or an outside tap won't close it. Only hideDialogLoading
                // does.
                cancelable(false)
                customView(R.layout.dialog_loading, noVerticalPadding = true, horizontalPadding = false)
                window?.apply {
                    // A transparent background leaves just the custom layout visible.
                    setBackgroundDrawable(ColorDrawable(0))
                    setGravity(Gravity.TOP)
                    attributes.gravity = Gravity.TOP
                    // Pins the dialog to the top, offset below the action bar by a further 16 dp.
                    // For example, if the action bar is 168 px and 16 dp is 48 px at density 3, y
                    // becomes 216.
                    attributes.y = context.getActionBarHeight() + this@BaseFragment.convertDpToPx(16)
                }
            }
        }
        dialogLoading?.let { dialog ->
            dialog.show()
        }
    }

    fun hideDialogLoading() {
        // Dismissing and then nulling means a later show creates a new dialog rather than
        // reshowing this one.
        dialogLoading?.dismiss()
        dialogLoading = null
    }

    abstract fun subscribeObserver(view: View)

    /**
     * Returns the payload for Success and also for Error, which can carry data alongside its
     * error. Loading and any other state give null.
     */
    fun <T> getData(data: DataState<T>): T? {
        return when (data) {
            is DataState.Success -> {
                data.data
            }

            is DataState.Error -> {
                data.data
            }

            else -> null
        }
    }

    fun <T> getErrorCode(data: DataState<T>): Int? {
        if (data is DataState.Error) {
            // Hands back whatever getContentIfNotHandled yields for the Error's code. Non-Error
            // states and an Error with no code give null.
            return data.error?.getContentIfNotHandled()
        }
        return null
    }

    /**
     * Navigates by action id only when the current destination matches currentDestination. This
     * drops a second navigate fired from a screen that has already moved on, such as a double tap.
     * An IllegalArgumentException from navigate, for instance an action not reachable from here,
     * is logged instead of thrown.
     */
    fun safeNav(@IdRes currentDestination: Int, @IdRes action: Int) {
        // only allow navigation if we're currently on the destination specified
        if (navController.currentDestination?.id == (currentDestination)) {
            try {
                navController.navigate(action)
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "safeNav: ${e.message}")
            }
        } else {
            // Logs the actual current destination when the check fails.
            Log.e(TAG, "safeNav: ${navController.currentDestination?.displayName}")
        }
    }

    /**
     * Same destination guard as the id-based overload, but takes generated NavDirections. A
     * mismatched destination is skipped without logging.
     */
    fun safeNav(@IdRes currentDestination: Int, navDirections: NavDirections) {
        // only allow navigation if we're currently on the destination specified
        if (navController.currentDestination?.id == (currentDestination)) {
            try {
                navController.navigate(navDirections)
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "safeNav: ${e.message}")
            }
        }
    }

    fun isSafe(): Boolean {
        // True only while the fragment is added, not removing or detached, and has both an
        // activity and a view. Callers can check it before touching views from asynchronous
        // callbacks.
        return !isRemoving && activity != null && !isDetached && isAdded && view != null
    }

    fun setShowPreview(previewContainer: FrameLayout) {
        // Caps the preview width at half the display height. On a 1080 x 2340 display the cap is
        // 1170, and 1080 is not greater, so the width stays. On a 1200 x 1920 display the width
        // becomes 960.
        val displayWidth = DeviceDimensionsHelper.getDisplayWidth(requireContext())
        val maxHeight = DeviceDimensionsHelper.getDisplayHeight(requireContext()) / 2
        if (displayWidth > maxHeight) {
            previewContainer.layoutParams.width = maxHeight
        }
    }

    /**
     * Requests an interstitial for spaceName, passing timeOut as timeoutMs and this fragment's
     * lifecycle. Each AdCallback event then forwards to the matching lambda.
     */
    fun showAdInter(
        spaceName: String,
        timeOut: Long,
        loadingText: String?,
        onAdShow: () -> Unit,
        onAdClose: () -> Unit,
        onAdFailToLoad: () -> Unit,
        onAdOff: () -> Unit,
    ) {
        Log.d(TAG, "showAdInter: ")
        // The loading dialog is used only when loadingText is non-null. It is hidden once the ad
        // shows, fails to load or is switched off.
        if (loadingText != null) showDialogLoading()

        AdsController.instance.loadAndShow(spaceName, timeoutMs = timeOut,
            lifecycle = lifecycle,
            adCallback = object : AdCallback {
                override fun onAdShow(network: String, adtype: String) {
                    Log.d(TAG, "onAdShow: ")
                    // onAdClose leaves the dialog alone, because it was already hidden here when
                    // the ad showed.
                    if (loadingText != null) hideDialogLoading()
                    onAdShow()
                }

                override fun onAdClose(adType: String) {
                    Log.d(TAG, "onAdClose: ")
                    onAdClose()
                }

                override fun onAdFailToLoad(messageError: String?) {
                    if (loadingText != null) hideDialogLoading()
                    Log.d(TAG, "onAdFailToLoad: $messageError")
                    onAdFailToLoad()
                }

                override fun onAdOff() {
                    Log.d(TAG, "onAdOff: ")
                    if (loadingText != null) hideDialogLoading()
                    onAdOff()
                }
            }
        )
    }

    fun showAdsNative(spaceName: String, viewGroup: ViewGroup, view: View) {
        // Premium users make no request. The container turns INVISIBLE, so it keeps its space in
        // the layout.
        if (Constants.PREMIUM) {
            viewGroup.visibility = View.INVISIBLE
        } else {
            // Sends one Request_Check event per request and one Show_Check event per shown ad,
            // both under the same spaceName-based event name, so the two counts can be compared.
            logParams("${spaceName}_Ads_Param") { param("Request_Check",1) }
            AdsController.instance.loadAndShow(
                adPosition = spaceName,
                layoutAdsContainer = viewGroup,
                layoutLoadingContainer = view,
                adCallback = object : AdCallback {
                    override fun onAdShow(network: String, adtype: String) {
                        logParams("${spaceName}_Ads_Param") { param("Show_Check",1) }
                    }
                    override fun onAdFailToLoad(messageError: String?) {
                        Log.d("ads123", "fal")
                        // On failure the container turns INVISIBLE and keeps its space.
                        viewGroup.visibility = View.INVISIBLE
                    }
                    override fun onAdClose(adType: String) {}
                    override fun onAdOff() {}
                })
        }
    }

    fun showAdsBanner(spaceName: String, viewGroup: ViewGroup, view: View, imageView: ImageView) {
        // Unlike the native variant, this hides the outer view with GONE, so the banner area
        // collapses when the user is premium or loading fails.
        if (Constants.PREMIUM) {
            view.visibility = View.GONE
        } else {
            logParams("${spaceName}_Ads_Param") { param("Request_Check",1) }
            // Starts the rotation on imageView while the banner loads.
            imageView.animRotation()
            AdsController.instance.loadAndShow(
                adPosition = spaceName,
                layoutAdsContainer = viewGroup,
                adCallback = object : AdCallback {
                    override fun onAdShow(network: String, adtype: String) {
                        logParams("${spaceName}_Ads_Param") { param("Show_Check",1) }
                    }
                    override fun onAdFailToLoad(messageError: String?) {
                        view.visibility = View.GONE
                    }
                    override fun onAdClose(adType: String) {}
                    override fun onAdOff() {}
                })
        }
    }

    /**
     * Overload that passes a Bundle when navigating by id, with the same destination guard and
     * error logging as the other overloads.
     */
    @Deprecated(
        message = "Use safeArgs instead",
        replaceWith = ReplaceWith("safeNav(currentDestination, navDirections)")
    )
    fun safeNav(
        @IdRes currentDestination: Int,
        @IdRes action: Int,
        bundle: Bundle
    ) {
        // only allow navigation if we're currently on the destination specified
        if (navController.currentDestination?.id == (currentDestination)) {
            try {
                navController.navigate(action, bundle)
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "safeNav: ${e.message}")
            }
        }
    }

}
