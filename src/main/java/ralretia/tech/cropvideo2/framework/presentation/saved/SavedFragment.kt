/*
 * Shows the user's saved projects, newest first, with a native ad unless the user is premium, and
 * sends Back to the home screen. init logs the screen event and sets listeners. It then asks the
 * view model for projects, which fill myProject before the list is built in the callback. Ads and
 * the back callback are set up after that request. delete removes a media store row matched by
 * file path.
 */
package ralretia.tech.cropvideo2.framework.presentation.saved

import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.core.net.toFile

import com.bumptech.glide.RequestManager
import com.ralretia.ads.AdCallback
import com.ralretia.ads.AdsController

import kotlinx.android.synthetic.main.fragment_saved.*

import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.framework.presentation.saved.adapter.SaveAdapter
import ralretia.tech.cropvideo2.util.Constants
import ralretia.tech.cropvideo2.util.show

class SavedFragment(val glide: RequestManager) : BaseFragment(R.layout.fragment_saved) {
    lateinit var saveAdapter: SaveAdapter

    /**
     * Starts empty and is replaced, not mutated, when projects arrive. It holds them sorted by
     * descending idProject.
     */
    var myProject = mutableListOf<ProjectFull>()

    override fun init(view: View) {
        logEvent("MyVideo_Show")

        initListener()
        initData()
        val layoutAds = LayoutInflater.from(context).inflate(R.layout.layout_ads_native_custom_save, null)
        // The custom ad layout is inflated before this check, but premium users get the ad frame
        // hidden and the layout goes unused.
        if (Constants.PREMIUM) {
            frame_ad.visibility = View.GONE
        } else {
            showAds("Saved", frame_ad, layoutAds)
        }
        initOnBackPressed()
    }

    fun showAds(
        spaceName: String, viewGroup: ViewGroup, view: View
    ) {
            AdsController.getInstance()
                .loadAndShow(
                    spaceName,
                    layout = viewGroup,
                    layoutAds = view,
                    adCallback = object :
                        AdCallback {
                        override fun onAdShow(network: String, adtype: String) {

                        }

                        override fun onAdOff() {

                        }

                        override fun onAdClose(adType: String) {

                        }

                        // Hides the ad container when loading fails so no blank space remains. The
                        // other callbacks leave the view as it is.
                        override fun onAdFailToLoad(messageError: String?) {
                            Log.d("ads123", "fal")
                            viewGroup.visibility = View.GONE

                        }

                    })

    }

    private fun initData() {
        actionProjectViewModel.getMyProject { listDevice ->
            if (listDevice != null) {
                if (listDevice.isEmpty()) {
                    tvNoVideo?.show()
                }
                // Example: projects with ids 3, 7 and 5 are ordered 7, 5, 3.
                myProject = listDevice.sortedByDescending { it.project.idProject }.toMutableList()
                initRcvSave()
            }
        }
    }

    private fun initOnBackPressed() {
        // The callback is tied to this fragment as lifecycle owner, so it only intercepts Back
        // while the fragment's lifecycle allows it.
        activity?.onBackPressedDispatcher?.addCallback(
            this@SavedFragment,
            true
        ) {
            // popBackStack with inclusive false returns to an existing homeFragment entry. If no
            // such entry exists, it returns false and the action to home is used instead.
            if (navController.popBackStack(R.id.homeFragment, false).not()) {
                safeNav(R.id.savedFragment, R.id.action_savedFragment_to_homeFragment)
            }
        }
    }

    // Removes the media store entry whose file path matches the given uri
    fun delete(uri: Uri) {
        Log.d("HUHYGYHU", uri.toString())
        // toFile only accepts file-scheme uris and throws for any other scheme. The delete is
        // skipped when the fragment has no context.
        val file = uri.toFile()
        context?.contentResolver?.delete(
            MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?",
            arrayOf(file.absolutePath)
        )
    }
    override fun screenName(): String {
        return "MyVideo_Screenview"
    }
    override fun subscribeObserver(view: View) {}
}
