/*
 * Builds the navigation action from CanvasNewFragment to the edit screen; the private constructor
 * leaves the companion factory as the only entry, and its NavDirections packs ID_PROJECT and TYPE
 * under the keys CanvasNewFragmentArgs also uses.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.new_

import android.os.Bundle
import androidx.navigation.NavDirections
import ralretia.tech.cropvideo2.R

class CanvasNewFragmentDirections private constructor() {
  private data class ActionCanvasNewFragmentToEditFragment(
    val IDPROJECT: Int,
    val TYPE: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_canvasNewFragment_to_editFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("ID_PROJECT", this.IDPROJECT)
      result.putString("TYPE", this.TYPE)
      return result
    }
  }

  companion object {
    fun actionCanvasNewFragmentToEditFragment(IDPROJECT: Int, TYPE: String): NavDirections =
        ActionCanvasNewFragmentToEditFragment(IDPROJECT, TYPE)
  }
}
