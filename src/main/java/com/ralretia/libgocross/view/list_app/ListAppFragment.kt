/*
 * Shows a list of apps loaded through the shared viewModel, and opens each app's link, a policy
 * page, an app detail screen or a "what's new" dialog. initView runs its steps in order: it wires
 * back handling, attaches the RecyclerView, starts loading, then sets the click handlers.
 * ListAppObserver receives each list, and two delayed runnables then copy it into listApp and
 * refresh the adapter. The fragment-owned listApp is the state AppItemClickListener indexes by
 * position, so it must match what the adapter shows.
 */
package com.ralretia.libgocross.view.list_app

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.addCallback
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.ralretia.libgocross.R
import com.ralretia.libgocross.base.BaseFragment
import com.ralretia.libgocross.base.DialogGoCross
import com.ralretia.libgocross.base.animRotation
import com.ralretia.libgocross.base.setPreventDoubleClick
import com.ralretia.libgocross.base.setPreventDoubleClickScaleView
import com.ralretia.libgocross.model.AppObj
import com.ralretia.libgocross.utils.GoCrossUtil
import com.ralretia.libgocross.view.detail.DetailAppFragment

import xyz.peridy.shimmerlayout.ShimmerLayout

class ListAppFragment : BaseFragment(R.layout.fragment_list_app) {
    /**
     * Built on first access, which happens in initRcvListApp. Taps reach AppItemClickListener as
     * positions.
     */
    private val adapterListApp: AdapterListApp by lazy { AdapterListApp(AppItemClickListener(this),viewModel) }
    /**
     * Emptied as soon as a new list arrives and refilled 500 ms later by ListUpdateRunnable. Taps
     * during that gap find no valid index and are ignored.
     */
    private val listApp = ArrayList<AppObj>()
    /**
     * A null or empty id does nothing. The detail screen is added over this fragment, not
     * replacing it, and is put on the back stack, so back removes only the detail screen.
     */
    private fun onClickApp(id: String? = "") {
        if (!id.isNullOrEmpty()) {
            val detF = DetailAppFragment.create(id)
            parentFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.slide_in_up,
                R.anim.slide_in_down
            )
                .add(R.id.frDetailAppGoCross, detF).addToBackStack("DetailAppFragment").commit()
        }
    }

    override fun initView() {
        // Bound to this fragment's lifecycle, so it stops intercepting back once the fragment is
        // destroyed. isSafe gates the navigation.
        activity?.onBackPressedDispatcher?.addCallback(this, true) {
            if (isSafe()) {
                onBackListApp()
            }
        }
        logEvent("Listapp_Show")
        logEventScreen("Listapp_View")
        initRcvListApp()
        initData()
        initOnClick()
    }

    private fun onBackListApp() {
        logEvent("Listapp_Back_Tap")
        findNavController().popBackStack()
    }

    private fun initRcvListApp() {
        Log.e("k123", "initRcvListApp: ", )
        view?.findViewById<RecyclerView>(R.id.rcvListApp)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = adapterListApp
        }
    }

    /**
     * The observer is registered before the fetch starts, so it is already in place when results
     * arrive. With a network, the loading overlay shows and both placeholder banners spin; without
     * one, the no-internet dialog appears and the cached list loads instead. With no context, only
     * the observer is registered.
     */
    private fun initData() {
        viewModel.listAppObj.observe(viewLifecycleOwner, ListAppObserver(this))
        Log.d("dsk3", "aaaa: ")
        if (context != null) {
            if (isNetworkAvailable()) {
                view?.findViewById<NestedScrollView>(R.id.nsLoading)?.visibility = View.VISIBLE
                viewModel.getListAppFromServerNew()
                view?.findViewById<View>(R.id.itemLoading1)
                    ?.findViewById<ImageView>(R.id.ivLoadingBanner)?.apply {
                        animRotation(this)
                    }
                view?.findViewById<View>(R.id.itemLoading2)
                    ?.findViewById<ImageView>(R.id.ivLoadingBanner)?.apply {
                        animRotation(this)
                    }
            } else {
                context?.let {
                    DialogGoCross.showDialogNoInternet(it) { }
                }
                viewModel.getAppCache()
            }
        }
    }

    /**
     * Only hides the no-internet icon and text when a network is now available. It never makes
     * them visible, so otherwise they keep their layout visibility.
     */
    private fun showNoInternet() {
        if (isNetworkAvailable()){
            view?.findViewById<ImageView>(R.id.icNoInternet)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tvNoInternet)?.visibility = View.GONE
        }
    }

    /**
     * Each emission clears listApp at once. A non-empty list schedules the copy and, the first
     * time GoCrossUtil.isShowWhatNew is false, shows the what's-new dialog. The flag is set before
     * showing, so later emissions skip it. Every emission, empty or not, schedules hiding the
     * loading overlay.
     */
    private class ListAppObserver(val fragment: ListAppFragment) : Observer<ArrayList<AppObj>> {
        override fun onChanged(list: ArrayList<AppObj>) {
            fragment.listApp.clear()
            Log.e("TAGs123", list.toString())
            if (list.isNullOrEmpty()) {
                fragment.showNoInternet()
            }else{
                Log.e("TAGs123", "initData2: ")
                // Posted before ListLoadedRunnable with the same 500 ms delay, so the copy runs
                // first and the adapter refresh sees the new data. If view is null, neither
                // runnable is posted.
                fragment.view?.postDelayed(
                    ListUpdateRunnable(this, list), 500
                )
                if (!GoCrossUtil.isShowWhatNew) {
                    GoCrossUtil.isShowWhatNew = true
                    fragment.showDialogWhatNew()
                }
            }
            fragment.view?.postDelayed(
                ListLoadedRunnable(this), 500
            )
        }
    }

    private class ListUpdateRunnable(
        private val observer: ListAppObserver,
        private val list: ArrayList<AppObj>
    ) :
        Runnable {
        override fun run() {
            // Cleared again so that two emissions within 500 ms do not stack two copies of the
            // list.
            observer.fragment.listApp.clear()
            observer.fragment.listApp.addAll(list)
        }
    }

    private class ListLoadedRunnable(
        private val observer: ListAppObserver,
    ) :
        Runnable {
        override fun run() {
            // Hides the loading overlay and redraws every row. This happens even for an empty
            // list, leaving an empty RecyclerView.
            observer.fragment.view?.findViewById<NestedScrollView>(R.id.nsLoading)?.visibility =
                View.GONE
            observer.fragment.adapterListApp.notifyDataSetChanged()
        }
    }

    private class AppItemClickListener(private val fragment: ListAppFragment) : (Int) -> Unit {
        /**
         * The argument is a position in listApp, not an app id. Positions that are not a valid
         * index there are ignored.
         */
        override fun invoke(id: Int) {
            if (fragment.context != null && id in fragment.listApp.indices) {
                // Logs the tapped app's id and then opens its dynamicLink1. For a list of 3 apps,
                // position 2 opens the third app.
                fragment.logEvent(
                    "Listapp_Install_Param",
                    "App_ID",
                    "${fragment.listApp[id].id}"
                )
                fragment.context?.let {
                    fragment.openBrowser(it, fragment.listApp[id].dynamicLink1)
                }
            }
        }
    }

    /**
     * Does nothing when whatNewObj is null. The dialog cannot be cancelled by back or outside
     * taps, so only the explore and cancel buttons close it.
     */
    private fun showDialogWhatNew() {
        if (viewModel.whatNewObj != null) {
            val dialogCustomView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_what_new, null)
            logEvent("GC_DialogNew_Show")
            val alertDialog = AlertDialog.Builder(activity)
            alertDialog.setView(dialogCustomView)
            val dialog = alertDialog.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            Glide.with(dialogCustomView).load(viewModel.whatNewObj?.appIcon).into(dialogCustomView.findViewById<RoundedImageView>(R.id.ivBannerWhatNew))
            // Animate the call-to-action button according to its style
            when(viewModel.whatNewObj?.cta){
                "Light" ->{
                    dialogCustomView.findViewById<ShimmerLayout>(R.id.btnSubmit).setShimmerDuration(2000)
                }
                "ZoomIn" ->{
                    dialogCustomView.postDelayed(ZoomInRunnable(dialogCustomView), 100)
                }
                "FadeIn" -> {
                    // The shimmer is stopped by a zero duration so that only the fade animation
                    // remains.
                    dialogCustomView.findViewById<ShimmerLayout>(R.id.btnSubmit).setShimmerDuration(0)
                    dialogCustomView.postDelayed(FadeInRunnable(dialogCustomView), 100)
                }
            }
            if (viewModel.whatNewObj?.textCta.isNullOrEmpty().not()){
                dialogCustomView.findViewById<TextView>(R.id.bgBtnSubmit).text = viewModel.whatNewObj?.textCta
            }
            if (viewModel.whatNewObj?.backgroundCta.isNullOrEmpty().not()){
                try {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, such as "notacolor". That case is logged and the default button
                    // background stays.
                    dialogCustomView.findViewById<TextView>(R.id.bgBtnSubmit).background.setTint(Color.parseColor(viewModel.whatNewObj?.backgroundCta))
                } catch (e: IllegalArgumentException) {
                    Log.e("ListAppFragment", "showDialogWhatNew: ", e)
                }
            }
            dialogCustomView.findViewById<View>(R.id.btnSubmit).setPreventDoubleClick {
                // Opens the detail screen for whatNewObj.appId; a null or empty id makes this a
                // no-op, but the dialog still closes.
                onClickApp( viewModel.whatNewObj?.appId)
                logEvent("GC_DialogNew_Explore_Tap")
                dialog.dismiss()
            }
            dialogCustomView.findViewById<ImageView>(R.id.ivCancel2).setPreventDoubleClick {
                logEvent("GC_DialogNew_Cancel_Tap")
                dialog.dismiss()
            }

            // The dialog was just created, so this check passes and the dialog is shown.
            if (!dialog.isShowing){
                dialog.show()
            }
        }
    }

    private fun initOnClick() {
        view?.findViewById<ImageView>(R.id.btnBackListApp)?.apply {
            setPreventDoubleClickScaleView {
                onBackListApp()
            }
        }
        view?.findViewById<ImageView>(R.id.btnWhatNew)?.apply {
            setPreventDoubleClickScaleView {
                logEvent("Listapp_DialogNew_Tap")
                showDialogWhatNew()
            }
        }
        view?.findViewById<RelativeLayout>(R.id.btnDetailInfo)?.apply {
            setPreventDoubleClickScaleView {
                logEvent("Listapp_Policy_Tap")
                this@ListAppFragment.context?.let {
                    openBrowser(it, "https://sites.example/view/app-policy")
                }
            }
        }
        view?.findViewById<ImageView>(R.id.btnInfo)?.apply {
            setPreventDoubleClickScaleView {
                // Toggles the policy row. GONE becomes VISIBLE, while VISIBLE or INVISIBLE becomes
                // GONE.
                if (view?.findViewById<RelativeLayout>(R.id.btnDetailInfo)?.visibility==View.GONE){
                    view?.findViewById<RelativeLayout>(R.id.btnDetailInfo)?.visibility = View.VISIBLE
                }else{
                    view?.findViewById<RelativeLayout>(R.id.btnDetailInfo)?.visibility = View.GONE
                }
            }
        }
        // Starts the rotation on the ivLoading spinner once the click handlers are set.
        view?.findViewById<ImageView>(R.id.ivLoading)?.apply {
            animRotation(this)
        }
    }
}
