/*
 * Settings screen whose init wires five tappable views: back, privacy policy, feedback, feature
 * request and new-version check. Each tap handler first records a named event through logEvent,
 * then goes back, moves to the policy screen or hands the work to DialogLib. The screen name is
 * null and nothing is observed.
 */
package ralretia.tech.cropvideo2.setting

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.test.dialognew.DialogLib
import ralretia.tech.cropvideo2.R
import ralretia.tech.cropvideo2.framework.presentation.common.BaseFragment
import ralretia.tech.cropvideo2.util.setPreventDoubleClickScaleView

class SettingFragment : BaseFragment(R.layout.fragment_setting) {
    override fun init(view: View) {
        listener()
    }

    /**
     * Every view is found through requireView(), so this must run only while the fragment's view
     * exists; all five listeners pass the same 300 value to the click helper.
     */
    fun listener() {
        requireView().findViewById<ImageView>(R.id.btnBack).setPreventDoubleClickScaleView(300) {
            logEvent("Setting_Back_Tap")
            findNavController().popBackStack()
        }
        requireView().findViewById<ConstraintLayout>(R.id.clPrivacy).setPreventDoubleClickScaleView(300) {
            logEvent("Setting_Tap_Policy")
            safeNav(R.id.settingFragment, R.id.action_settingFragment_to_policyFragment)
        }
        requireView().findViewById<ConstraintLayout>(R.id.clFeedBack).setPreventDoubleClickScaleView(300) {
            logEvent("Setting_Tap_Feedback")
            // context is null when the fragment is not attached, and then the tap does nothing
            // beyond the logged event.
            context?.let {
                DialogLib.getInstance().sendEmailMoree(it,
                    arrayOf("feedback@crop.example"),"Bug report & feedback Kiwi Crop - 2.0.5", "Please describe in detail the issue you want to report or feedback")
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.clRequest).setPreventDoubleClickScaleView(300) {
            logEvent("Setting_Tap_Request")
            context?.let {
                DialogLib.getInstance().sendEmailMoree(it,
                    arrayOf("feedback@crop.example"),"Request a new feature Kiwi Crop - 2.0.5", "Suggest features you want to use in Kiwi Crop")
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.clCheck).setPreventDoubleClickScaleView(300) {
            logEvent("New version")
            // Passes this app's own package name, so the target is the app itself.
            context?.let { context ->
                DialogLib.getInstance().openMarket2(context
                    , context.packageName)
            }
        }
    }

    override fun screenName(): String? = null

    override fun subscribeObserver(view: View) {

    }
}
