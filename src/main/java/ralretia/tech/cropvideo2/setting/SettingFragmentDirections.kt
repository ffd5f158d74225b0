/*
 * Navigation directions for the settings screen: a companion factory for the argument-free action
 * to the policy screen.
 */
package ralretia.tech.cropvideo2.setting

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ralretia.tech.cropvideo2.R

class SettingFragmentDirections private constructor() {
  companion object {

  fun actionSettingFragmentToPolicyFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settingFragment_to_policyFragment)
  }
}
