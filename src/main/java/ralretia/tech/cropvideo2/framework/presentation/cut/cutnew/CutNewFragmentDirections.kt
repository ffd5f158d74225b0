/*
 * Builds the navigation action from the cut screen to the edit screen, passing the project id and
 * a type string to the destination.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut.cutnew

import android.os.Bundle
import androidx.navigation.NavDirections
import ralretia.tech.cropvideo2.R

class CutNewFragmentDirections private constructor() {
  companion object {
    fun actionCutNewFragmentToEditFragment(IDPROJECT: Int, TYPE: String): NavDirections =
        ActionCutNewFragmentToEditFragment(IDPROJECT, TYPE)
  }

  private data class ActionCutNewFragmentToEditFragment(
    val IDPROJECT: Int,
    val TYPE: String
  ) : NavDirections {
    override fun getActionId(): Int =
      R.id.action_cutNewFragment_to_editFragment

    /**
     * A new Bundle is built on each call, with the id under "ID_PROJECT" and the type under
     * "TYPE".
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("ID_PROJECT", this.IDPROJECT)
        result.putString("TYPE", this.TYPE)
        return result
      }
  }
}
