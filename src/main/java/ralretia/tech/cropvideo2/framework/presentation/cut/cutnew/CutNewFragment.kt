/*
 * Loads a project by id and shows a two-page pager of cut editors (simple and detail) with a video
 * preview. The adapter reports edits through a callback, which keeps a separate ProjectFull
 * snapshot for each mode and refreshes the preview. Tabs, the Done and back listeners and the back
 * handler are set up only after the project arrives. Done saves the cut list of the mode on screen
 * and then opens the edit screen. Both back paths ask for confirmation before popping.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut.cutnew

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.framework.presentation.cut.cutnew.viewpager.CutViewPagerAdapter
import ralretia.tech.cropvideo2.util.DialogUtils
import ralretia.tech.cropvideo2.util.preview.PreviewVideo
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView
import ralretia.tech.cropvideo2.util.showToastInfo

class CutNewFragment : BaseFragment(R.layout.fragment_cut_new) {
    private val args: CutNewFragmentArgs by navArgs()

    val idProject: Int by lazy {
        args.IDPROJECT
    }

    /**
     * Lazy and built with requireView(), so its first use must come after the fragment's view
     * exists, or it throws.
     */
    val previewVideo: PreviewVideo by lazy {
        PreviewVideo(
            Glide.with(requireContext()),
            requireContext(),
            requireView().findViewById(R.id.previewContainer),
            lifecycle
        )
    }

    /**
     * Follows the selected tab and decides which snapshot Done saves.
     */
    var isSimple = true

    override fun screenName(): String = "Cut_Screenview"

    override fun subscribeObserver(view: View) {

    }

    var adapterCut: CutViewPagerAdapter? = null
    /**
     * Makes the first page-0 selection skip the preview refresh. The first onPageSelected(0) with
     * projectFullSimple set only flips this flag, and later returns to page 0 refresh. While
     * projectFullSimple is null the flag stays false.
     */
    var checkInit = false

    var projectFull: ProjectFull? = null
    var projectFullSimple: ProjectFull? = null
    var projectFullCustom: ProjectFull? = null

    override fun init(view: View) {
        Log.d("hehieee", "CutNewFragment: ")
        showAdsBanner(
            "Cut",
            requireView().findViewById(R.id.ad_view_group),
            requireView().findViewById(R.id.layout_ad),
            requireView().findViewById(R.id.ivProgress)
        )
        setShowPreview(requireView().findViewById(R.id.previewContainer))

        initDataProject(view)
        viewKeyInit()
    }

    private fun initDataProject(view: View) {
        // Everything below depends on a non-null result. If the project is null, no tabs,
        // listeners or back handler are installed.
        actionProjectViewModel.getProjectByIdFull(idProject) {
            it?.let {
                // The adapter gets the loaded object itself, while projectFull is built from a
                // copy.
                projectFull = ProjectFull.setProject(it.copy())
                // Every event type, including TOAST and any unmatched type, falls through to
                // setPreviewData with the project and time list that the adapter passed.
                adapterCut = CutViewPagerAdapter(it) { type, projectFull, _listTime ->
                    when (type) {
                        "TOAST" -> {
                            view?.showToastInfo(getString(R.string.this_feature_cannot_use))
                        }

                        "START", "END" -> {
                            setTimeCut(type)
                        }

                        "UPDATE_CUSTOM" -> {
                            // The snapshot is rebuilt from a copy, so this field does not hold the
                            // adapter's own instance.
                            this.projectFullCustom = ProjectFull.setProject(projectFull.copy())
                        }

                        "UPDATE_SIMPLE" -> {
                            this.projectFullSimple = ProjectFull.setProject(projectFull.copy())
                        }
                    }
                    setPreviewData(projectFull, _listTime)
                }
                initTabsWithViewPager(view)
                initVideoPreview()
                clickKeyboard()
                initOnBackPressed()
                initListener()
            }
        }
    }

    var isSelectP = 1

    internal fun initTabsWithViewPager(view: View) {
        val tabs: TabLayout = view.findViewById(R.id.tabs)
        val viewPager: ViewPager2 = view.findViewById(R.id.viewPager)
        viewPager.adapter = adapterCut
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Swiping is off, so pages change only through the tabs.
        viewPager.isUserInputEnabled = false
        // The tab titles and the page callback are registered only when isSafe() returns true.
        // Otherwise the pager has its adapter but no tab labels and no mode switching.
        if (isSafe()) {
            TabLayoutMediator(tabs, viewPager) { tab: TabLayout.Tab, position: Int ->
                when (position) {
                    0 -> {
                        tab.text = getString(R.string.simple)
                    }

                    1 -> {
                        tab.text = getString(R.string.detail)
                    }
                }
            }.attach()
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    when (position) {
                        0 -> {
                            isSimple = true
                            projectFullSimple?.let { data ->
                                if (checkInit) {
                                    setPreviewData(data, true)
                                }
                                checkInit = true
                            }
                        }
                        1 -> {
                            isSimple = false
                            // Switching to detail always refreshes the preview when a custom
                            // snapshot exists. Unlike page 0, it has no first-time skip.
                            projectFullCustom?.let { data ->
                                setPreviewData(data, true)
                            }
                        }
                    }
                }
            })
        }
    }

    internal fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivDone).setPreventDoubleClickScaleView {
            logParams("Cut_Part_Done_Param") { }
            // If the active mode never sent an UPDATE event, its snapshot is null and the tap does
            // nothing.
            val proj = if (isSimple) projectFullSimple else projectFullCustom
            proj?.let { project ->
                actionVideoViewModel.updateListCutVideo(project.project.idProject, project.video){
                    // Runs inside the update callback, so the preview is released and navigation
                    // happens only after the cut list is saved.
                    previewVideo.release()
                    safeNav(
                        R.id.cutNewFragment,
                        CutNewFragmentDirections.actionCutNewFragmentToEditFragment(
                            idProject,
                            CUT
                        )
                    )
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            logEvent("Cut_Back_Tap")
            onBackPressed()
        }
    }

    private fun viewKeyInit() {
        requireView().findViewById<TextView>(R.id.tvDone).isSelected = true
        requireView().findViewById<TextView>(R.id.tvTextTime).isSelected = true
        requireView().findViewById<TextView>(R.id.tvCancel).isSelected = true
        requireView().findViewById<TextView>(R.id.tvStartOrEnd).isSelected = true
    }

    fun initOnBackPressed() {
        // Bound to this fragment's lifecycle. It is added only after the project loads, so before
        // then the system back button keeps its default behavior.
        activity?.onBackPressedDispatcher?.addCallback(this, true) {
            // Handle the back button event
            onBackPressed()
        }
    }

    fun onBackPressed() {
        context?.let {
            DialogUtils.showDialogBack(it, {
                // Waits until the fragment is resumed before popping, so the pop does not run
                // while the fragment is paused or stopped.
                lifecycleScope.launchWhenResumed {
                    findNavController().popBackStack()
                }
            }, {})
        }
    }

    companion object {
        /**
         * Passed to the edit destination along with the project id.
         */
        const val CUT = "CUT"

        const val SEC_10 = 10
        const val SEC_15 = 15
        const val SEC_30 = 30
        const val SEC_60 = 60

        fun newInstance() =
            CutNewFragment()
    }
}
