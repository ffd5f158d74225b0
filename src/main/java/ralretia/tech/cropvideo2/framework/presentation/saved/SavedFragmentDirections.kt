/*
 * Creates NavDirections for the two exits from the saved screen. Preview carries idProject in a
 * Bundle, and home carries no arguments. The private constructor leaves the companion factories as
 * the only way to get them.
 */
package ralretia.tech.cropvideo2.framework.presentation.saved

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ralretia.tech.cropvideo2.R

class SavedFragmentDirections private constructor() {
    private data class ActionSavedFragmentToPreviewSaveFragment(
        val idProject: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_savedFragment_to_previewSaveFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The key must stay "idProject" to match PreviewSaveFragmentArgs.fromBundle, which
            // throws when it is absent.
            result.putInt("idProject", this.idProject)
            return result
        }
    }

    companion object {
        fun actionSavedFragmentToPreviewSaveFragment(idProject: Int): NavDirections =
                ActionSavedFragmentToPreviewSaveFragment(idProject)

        fun actionSavedFragmentToHomeFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_savedFragment_to_homeFragment)
    }
}
