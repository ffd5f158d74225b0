/*
 * Navigation host that makes child destinations be built through the injected MainFragmentFactory.
 */
package ralretia.tech.cropvideo2.framework.presentation.common

import android.content.Context

import androidx.navigation.fragment.NavHostFragment

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class MainNavHostFragment : Hilt_MainNavHostFragment() {

    @Inject
    lateinit var fragmentFactory: MainFragmentFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set after super.onAttach, where Hilt injects the field, and before onCreate restores
        // child fragments.
        childFragmentManager.fragmentFactory = fragmentFactory
    }
}
