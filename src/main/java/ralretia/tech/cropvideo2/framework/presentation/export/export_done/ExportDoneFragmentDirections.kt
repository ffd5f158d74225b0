/*
 * Offers the two argument-free navigation actions out of the done screen, one to the saved list
 * and one to home. Each wraps only an action id.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_done

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ralretia.tech.cropvideo2.R

class ExportDoneFragmentDirections private constructor() {
    companion object {
        fun actionExportDoneFragmentToSavedFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_exportDoneFragment_to_savedFragment)

        fun actionExportDoneFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_exportDoneFragment_to_homeFragment)
    }
}
