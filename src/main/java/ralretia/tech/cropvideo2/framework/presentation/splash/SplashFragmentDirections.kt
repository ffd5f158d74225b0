/*
 * Builds the navigation actions that leave the splash screen. Two actions carry no arguments, and
 * the export action packs project id, export quality and source type into a Bundle. The private
 * constructor leaves the companion factories as the only entry point.
 */
package ralretia.tech.cropvideo2.framework.presentation.splash

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ralretia.tech.cropvideo2.R

class SplashFragmentDirections private constructor() {
    /**
     * As a data class it compares by value, so two directions with equal arguments are equal.
     * getArguments builds a fresh Bundle on every call.
     */
    private data class ActionSplashFragmentToExportFragment(
        val idProject: Int,
        val exportQuality: Int,
        val type: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_splashFragment_to_exportFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("idProject", this.idProject)
            result.putInt("exportQuality", this.exportQuality)
            result.putString("type", this.type)
            return result
        }
    }

    companion object {
        fun actionSplashFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_homeFragment)

        fun actionSplashFragmentToExportFragment(
            idProject: Int,
            exportQuality: Int,
            type: String,
        ): NavDirections =
            ActionSplashFragmentToExportFragment(idProject, exportQuality, type)

        /**
         * This factory is offered here, but SplashFragment navigates to that screen by its raw
         * action id.
         */
        fun actionSplashFragmentToIncompatibleFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_incompatibleFragment)
    }
}
