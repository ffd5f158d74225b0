/*
 * Shows the policy screen and returns to the previous destination when its back button is tapped;
 * it reports no screen name and observes nothing.
 */
package ralretia.tech.cropvideo2.setting

import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView

class PolicyFragment : BaseFragment(R.layout.fragment_policy) {
    override fun init(view: View) {
        // requireView() throws if the fragment has no view yet, so this lookup depends on init
        // running after the view exists.
        val btnBackPolicy  = requireView().findViewById<ImageView>(R.id.btnBackPolicy)
        btnBackPolicy.setPreventDoubleClickScaleView(300) {
            findNavController().popBackStack()
        }
    }

    override fun screenName(): String? = null

    override fun subscribeObserver(view: View) {

    }
}
