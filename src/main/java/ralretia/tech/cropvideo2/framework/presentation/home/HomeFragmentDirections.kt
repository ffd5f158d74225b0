/*
 * Builds the NavDirections the home screen navigates with: two private data classes carry
 * arguments in a Bundle, while the other actions use ActionOnlyNavDirections with no arguments.
 * The private constructor leaves the companion factories as the only way to get them, and callers
 * see only the NavDirections type.
 */
package ralretia.tech.cropvideo2.framework.presentation.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ralretia.tech.cropvideo2.R

class HomeFragmentDirections private constructor() {
  private data class ActionHomeFragToSelectVideoFragment(
    val idProject: Int,
    val countVideo: Int,
    val TYPE: String
  ) : NavDirections {
    /**
     * Keys must match the argument names the target destination declares; for example (3, 2, "A")
     * yields idProject=3, countVideo=2 and TYPE="A".
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("idProject", this.idProject)
      result.putInt("countVideo", this.countVideo)
      result.putString("TYPE", this.TYPE)
      return result
    }

    override fun getActionId(): Int = R.id.action_homeFrag_to_selectVideoFragment
  }

  private data class ActionHomeFragToChooseVideoFragment(
    val TYPE: String
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("TYPE", this.TYPE)
      return result
    }

    override fun getActionId(): Int = R.id.action_homeFrag_to_chooseVideoFragment
  }

  companion object {
    fun actionHomeFragToSelectVideoFragment(
      idProject: Int,
      countVideo: Int,
      TYPE: String
    ): NavDirections = ActionHomeFragToSelectVideoFragment(idProject, countVideo, TYPE)

    fun actionHomeFragToChooseVideoFragment(TYPE: String): NavDirections =
        ActionHomeFragToChooseVideoFragment(TYPE)

    /**
     * ActionOnlyNavDirections carries just the action id and an empty argument Bundle.
     */
    fun actionHomeFragmentToSavedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_savedFragment)

    fun actionHomeFragmentToSettingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_settingFragment)

    fun actionHomeFragmentToExitFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_exitFragment)

    fun actionHomeFragmentToIAPFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_IAPFragment)

    fun actionHomeFragmentToListAppFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_listAppFragment)
  }
}
