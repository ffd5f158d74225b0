/*
 * Abstract screen base for the promo library. A subclass passes its layout, and initView is called
 * once the view has been created. Each screen reads a GoCrossModel built from the application and
 * the shared AppDatabase. The class also offers Firebase event helpers, an attached-and-visible
 * check, a network check and a way to open a URL.
 */
package com.ralretia.libgocross.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ralretia.libgocross.database.AppDatabase

/** Base of the library's screens: runs initView once the view exists and holds the GoCrossModel. */
abstract class BaseFragment(@LayoutRes layout: Int) : Fragment(layout) {

    /**
     * The model is scoped to this fragment and created on first access, so reading it before the
     * fragment is attached fails in requireActivity. The factory builds a GoCrossModel whatever
     * class is requested.
     */
    val viewModel: GoCrossModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                GoCrossModel(requireActivity().application, AppDatabase.getInstance(requireContext())) as T
        }
    }

    abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the base call, so the view and viewLifecycleOwner already exist inside
        // initView.
        initView()
    }

    fun logEvent(name: String) {
        Firebase.analytics.logEvent(name, Bundle.EMPTY)
    }

    fun logEvent(name: String, paramKey: String, paramValue: String) {
        Firebase.analytics.logEvent(name, bundleOf(paramKey to paramValue))
    }

    fun logEventScreen(name: String) {
        logEvent("screen_view", "screen_name", name)
    }

    fun isSafe(): Boolean = !isRemoving && activity != null && !isDetached && isAdded && view != null

    fun isNetworkAvailable(): Boolean {
        // Returns false when there is no context, no ConnectivityManager or no connected active
        // network.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }

    fun openBrowser(context: Context, url: String) {
        try {
            // If no app can handle the URL, the exception is swallowed and nothing opens.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
