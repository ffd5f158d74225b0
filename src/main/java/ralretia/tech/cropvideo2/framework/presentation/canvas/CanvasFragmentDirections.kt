/*
 * Builds the navigation action from the canvas screen to the edit screen. It packs the project id
 * and type into a Bundle under the keys "ID_PROJECT" and "TYPE".
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas

import android.os.Bundle
import androidx.navigation.NavDirections
import ralretia.tech.cropvideo2.R

/**
 * The private constructor means callers only use the companion factory.
 */
class CanvasFragmentDirections private constructor() {
    private data class ActionCanvasFragmentToEditFragment(val IDPROJECT: Int, val TYPE: String) :
            NavDirections {
        override fun getActionId(): Int = R.id.action_canvasFragment_to_editFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("ID_PROJECT", this.IDPROJECT)
            result.putString("TYPE", this.TYPE)
            return result
        }
    }

    companion object {
        /**
         * Returns the private action type as NavDirections, so callers see only the action id and
         * arguments.
         */
        fun actionCanvasFragmentToEditFragment(IDPROJECT: Int, TYPE: String): NavDirections =
                ActionCanvasFragmentToEditFragment(IDPROJECT, TYPE)
    }
}
