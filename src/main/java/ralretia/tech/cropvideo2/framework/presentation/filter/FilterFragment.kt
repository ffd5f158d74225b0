/*
 * Runs the filter screen for one project. init logs the show event and wires clicks. It gives the
 * player container to setShowPreview and loads the full project for the id in the navigation
 * arguments, passing it to setData. It then sets back handling, preview callbacks and the banner.
 * The video preview is built lazily from the fragment's view, so it comes into being once init
 * runs, and onStop pauses it if it is still playing.
 */
package ralretia.tech.cropvideo2.framework.presentation.filter

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.RequestManager
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.Filter
import ralretia.tech.cropvideo2.business.domain.Project
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.framework.presentation.filter.adapter.FilterAdapter
import ralretia.tech.cropvideo2.framework.presentation.filter.adapter.FilterCategoryAdapter
import ralretia.tech.cropvideo2.util.preview.PreviewVideo

private const val TAG = "FilterFragment"

class FilterFragment(val glide: RequestManager) : BaseFragment(R.layout.fragment_filter) {
    companion object {
        const val FILTER = "FILTER"
    }

    lateinit var adapterFilter: FilterAdapter
    lateinit var adapterFilterCate: FilterCategoryAdapter

    var filterSelect: Filter? = null
    var project: Project? = null
    private val args: FilterFragmentArgs by navArgs()
    /**
     * Read on first use, so the arguments must be attached by then; a missing ID_PROJECT or TYPE
     * throws at that point.
     */
    val idProject by lazy {
        args.IDPROJECT
    }

    val type by lazy {
        args.TYPE
    }
    val arrFilter = ArrayList<Filter>()

    override fun screenName(): String {
        return "Filter_Screenview"
    }

    var lastFilterNameTracking = "Vintage"

    override fun init(view: View) {
        logEvent("Filter_Show")
        initClickView()
        setShowPreview(requireView().findViewById<FrameLayout>(R.id.editPlayerFilter))
        // When no project is found for the id, the callback returns early and setData is not
        // called.
        actionProjectViewModel.getProjectByIdFull(idProject) {
            setData(it ?: return@getProjectByIdFull)
        }
        initOnBackPressed()
        initVideoPreview()
        showAdsBanner(
            "Filter",
            requireView().findViewById<FrameLayout>(R.id.ad_view_group),
            requireView().findViewById<FrameLayout>(R.id.adsView),
            requireView().findViewById(R.id.ivProgress)
        )
    }

    override fun subscribeObserver(view: View) {
    }

    /**
     * Lazy because it needs requireView(); touching it before the view exists or after it is
     * destroyed throws IllegalStateException.
     */
    val previewVideo by lazy {
        PreviewVideo(
            glide,
            requireContext(),
            requireView().findViewById<FrameLayout>(R.id.editPlayerFilter),
            lifecycle
        )
    }

    private fun initVideoPreview() {
        // This first access creates the preview, so the callback is in place before any playback
        // can start.
        previewVideo.previewCallback = listener
    }

    val listener = object : PreviewVideo.PreviewCallback {
        override fun onPlayingChanged(isPlay: Boolean) {
            Log.e("FilterFragment", "onPlayingChanged: ")
            logEvent("Filter_PlayVideo_Tap")
        }

        override fun onTimeChange(time: Long) {

        }

        override fun onComplete() {

        }

    }

    override fun onStop() {
        super.onStop()
        // Pauses only when the preview reports it is playing, so leaving the screen does not keep
        // the video running.
        if (previewVideo.isPlay()) {
            previewVideo.playPause()
        }

    }


}
