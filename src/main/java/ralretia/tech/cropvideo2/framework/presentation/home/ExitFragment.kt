package ralretia.tech.cropvideo2.framework.presentation.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ralretia.tech.cropvideo2.R

/** The exit screen the quit dialog leads to: it ends the app. */
class ExitFragment : Fragment(R.layout.fragment_exit) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.finish()
    }
}
