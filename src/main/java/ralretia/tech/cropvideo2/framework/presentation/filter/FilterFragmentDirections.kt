/*
 * Builds the navigation request from the filter screen to the edit screen, carrying a project id
 * and type.
 */
package ralretia.tech.cropvideo2.framework.presentation.filter

import android.os.Bundle
import androidx.navigation.NavDirections
import ralretia.tech.cropvideo2.R

/**
 * The private constructor leaves the companion factory as the only way in, and callers receive a
 * plain NavDirections.
 */
class FilterFragmentDirections private constructor() {
  private data class ActionFilterFragmentToEditFragment(
    val IDPROJECT: Int,
    val TYPE: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_filterFragment_to_editFragment

    /**
     * Builds a new Bundle on each call, keyed like FilterFragmentArgs, so both use the same
     * argument keys.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("ID_PROJECT", this.IDPROJECT)
      result.putString("TYPE", this.TYPE)
      return result
    }
  }

  companion object {
    fun actionFilterFragmentToEditFragment(IDPROJECT: Int, TYPE: String): NavDirections =
        ActionFilterFragmentToEditFragment(IDPROJECT, TYPE)
  }
}
