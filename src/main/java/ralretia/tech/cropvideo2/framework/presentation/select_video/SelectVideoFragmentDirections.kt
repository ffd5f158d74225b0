/*
 * Builds the navigation action from the select-video destination to the merge destination and
 * packs the project id into the Bundle the action carries.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video

import android.os.Bundle
import androidx.navigation.NavDirections
import ralretia.tech.cropvideo2.R

class SelectVideoFragmentDirections private constructor() {
    private data class ActionSelectVideoFragmentToMergeFragment(
        val IDPROJECT: Int
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_selectVideoFragment_to_mergeFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The id is stored under ID_PROJECT rather than idProject, so the merge side must read
            // this exact key.
            result.putInt("ID_PROJECT", this.IDPROJECT)
            return result
        }
    }

    companion object {
        fun actionSelectVideoFragmentToMergeFragment(IDPROJECT: Int): NavDirections =
            ActionSelectVideoFragmentToMergeFragment(IDPROJECT)
    }
}
