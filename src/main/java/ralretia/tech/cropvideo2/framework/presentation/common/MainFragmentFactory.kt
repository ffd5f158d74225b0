/*
 * Builds the app's screen fragments with constructor arguments that the default no-argument
 * creation cannot supply. A fragment manager calls instantiate with a class name whenever it
 * creates a fragment. The name is matched against each known fragment class, and that fragment's
 * constructor gets the shared Glide request manager, preference helper or saved-destination string
 * it needs. Unmatched names fall back to the default FragmentFactory.
 */
package ralretia.tech.cropvideo2.framework.presentation.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.bumptech.glide.RequestManager

import javax.inject.Inject

import ralretia.tech.cropvideo2.framework.presentation.canvas.CanvasFragment
import ralretia.tech.cropvideo2.framework.presentation.canvas.new_.CanvasNewFragment
import ralretia.tech.cropvideo2.framework.presentation.edit.EditFragment
import ralretia.tech.cropvideo2.framework.presentation.export.ExportFragment
import ralretia.tech.cropvideo2.framework.presentation.export.export_done.ExportDoneFragment
import ralretia.tech.cropvideo2.framework.presentation.filter.FilterFragment
import ralretia.tech.cropvideo2.framework.presentation.home.HomeFragment
import ralretia.tech.cropvideo2.framework.presentation.merge.MergeFragment
import ralretia.tech.cropvideo2.framework.presentation.saved.SavedFragment
import ralretia.tech.cropvideo2.framework.presentation.select_video.ChooseVideoFragment
import ralretia.tech.cropvideo2.framework.presentation.select_video.SelectVideoFragment
import ralretia.tech.cropvideo2.framework.presentation.splash.SplashFragment
import ralretia.tech.cropvideo2.util.PrefUtil

/**
 * All three dependencies are injected once and passed to every fragment this factory builds, so
 * all screens share the same instances.
 */
class MainFragmentFactory @Inject constructor(
    private val glide: RequestManager,
    private val prefUtil: PrefUtil,
    private val savedDest: String
) : FragmentFactory() {
    /**
     * The fragment manager also calls this when it restores fragments, so these constructors are
     * used then as well.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Matching uses the fully qualified class name, which ::class.java.name takes from the
        // class itself.
        return when (className) {
            SplashFragment::class.java.name -> {
                SplashFragment(glide, prefUtil, savedDest)
            }

            SelectVideoFragment::class.java.name -> {
                SelectVideoFragment(glide)
            }

            ChooseVideoFragment::class.java.name -> {
                ChooseVideoFragment(glide)
            }

            HomeFragment::class.java.name -> {
                HomeFragment(prefUtil, savedDest)
            }

            FilterFragment::class.java.name -> {
                FilterFragment(glide)
            }

            EditFragment::class.java.name -> {
                EditFragment(glide)
            }

            ExportFragment::class.java.name -> {
                ExportFragment(prefUtil)
            }
            MergeFragment::class.java.name -> {
                MergeFragment(prefUtil, glide)
            }
            CanvasFragment::class.java.name -> {
                CanvasFragment(glide)
            }
            SavedFragment::class.java.name -> {
                SavedFragment(glide)
            }
            ExportDoneFragment::class.java.name -> {
                ExportDoneFragment(prefUtil)
            }
            CanvasNewFragment::class.java.name -> {
                CanvasNewFragment(glide)
            }
            else -> {
                // Any other class goes to the default factory, which needs a public no-argument
                // constructor.
                super.instantiate(classLoader, className)

            }
        }
    }
}
