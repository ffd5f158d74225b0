/*
 * Builds the navigation actions that leave the export screen. One goes to the done screen and
 * carries the project id; the other goes home with no arguments. The private constructor leaves
 * only the companion factories.
 */
package ralretia.tech.cropvideo2.framework.presentation.export

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ralretia.tech.cropvideo2.R

class ExportFragmentDirections private constructor() {
    private data class ActionExportFragmentToExportDoneFragment(
        val idProject: Int
    ) : NavDirections {
        /**
         * The action id picks the destination, and getArguments supplies the idProject key that
         * ExportDoneFragmentArgs.fromBundle requires.
         */
        override fun getActionId(): Int = R.id.action_exportFragment_to_exportDoneFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("idProject", this.idProject)
            return result
        }
    }

    companion object {
        fun actionExportFragmentToExportDoneFragment(idProject: Int): NavDirections =
            ActionExportFragmentToExportDoneFragment(
                idProject
            )

        fun actionExportFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_exportFragment_to_homeFragment)
    }
}
