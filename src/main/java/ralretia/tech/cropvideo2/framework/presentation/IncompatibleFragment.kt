/*
 * Shows a screen where the user can either close it or submit a typed error description, and every
 * exit ends by finishing the host activity. Both click handlers are wired in init, and the
 * back-button handler is registered earlier in onCreate. screenName returns null and
 * subscribeObserver has an empty body.
 */
package ralretia.tech.cropvideo2.framework.presentation

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import com.test.dialognew.DialogLib
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView
import ralretia.tech.cropvideo2.util.showToastInfo

class IncompatibleFragment : BaseFragment(R.layout.fragment_incompatible) {

    override fun screenName(): String? {
        return null
    }

    override fun init(view: View) {
        requireView().findViewById<ImageView>(R.id.ivClose).setPreventDoubleClickScaleView(300) {
            activity?.finish()
        }

        requireView().findViewById<TextView>(R.id.tvConfirmError).setPreventDoubleClickScaleView(300) {
            // An empty feedback field keeps the screen open and shows a toast instead of sending.
            // Whitespace alone is not empty, so "  " passes this check.
            if (view.findViewById<EditText>(R.id.edtFeedbackError).text.toString()
                    .isEmpty()
            ) {
                view.showToastInfo(getString(R.string.you_must_enter_error))
            } else {
                // With no attached context the send is skipped, yet the activity is still finished
                // below.
                context?.let {
                    DialogLib.getInstance().sendEmailMoree(
                        it,
                        arrayOf("feedback@app.example"),
                        "Bug report & feedback Kiwi Crop - 2.0.5",
                        view.findViewById<EditText>(R.id.edtFeedbackError).text.toString()
                    )
                }
                activity?.finish()
            }

        }

    }


    override fun subscribeObserver(view: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle and is enabled immediately, so while
        // the fragment is active, back finishes the activity instead of popping navigation.
        activity?.onBackPressedDispatcher?.addCallback(this, true) {
            activity?.finish()
        }
    }

}
