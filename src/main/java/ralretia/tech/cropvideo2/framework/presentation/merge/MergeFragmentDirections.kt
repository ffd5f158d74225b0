/*
 * Builds the navigation requests that leave the merge screen. Each companion factory wraps its
 * arguments in a private NavDirections value, which pairs a fixed action ID with a Bundle built on
 * each getArguments call. Callers see only the NavDirections interface and pass it to the
 * navigation controller. There are three targets: video selection and two edit actions whose
 * bundles carry the same keys and differ only by action ID.
 */
package ralretia.tech.cropvideo2.framework.presentation.merge

import android.os.Bundle

import androidx.navigation.NavDirections

import ralretia.tech.cropvideo2.R

/**
 * The private constructor blocks instances, so the companion factories are the only entry points.
 */
class MergeFragmentDirections private constructor() {
    private data class ActionMergeFragmentToSelectVideoFragment(
        val idProject: Int,
        val countVideo: Int,
        val TYPE: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_mergeFragment_to_selectVideoFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // These string keys are what the destination reads, so renaming one breaks that
            // lookup.
            result.putInt("idProject", this.idProject)
            result.putInt("countVideo", this.countVideo)
            result.putString("TYPE", this.TYPE)
            return result
        }
    }

    private data class ActionMergeFragmentToEditFragment(
        val IDPROJECT: Int,
        val TYPE: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_mergeFragment_to_editFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The key is "ID_PROJECT" while the property is IDPROJECT; only the key reaches the
            // receiver.
            result.putInt("ID_PROJECT", this.IDPROJECT)
            result.putString("TYPE", this.TYPE)
            return result
        }
    }

    private data class ActionMergeFragmentToEditFragment2(
        val IDPROJECT: Int,
        val TYPE: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_mergeFragment_to_editFragment2

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("ID_PROJECT", this.IDPROJECT)
            result.putString("TYPE", this.TYPE)
            return result
        }
    }

    companion object {
        fun actionMergeFragmentToSelectVideoFragment(
            idProject: Int,
            countVideo: Int,
            TYPE: String,
        ): NavDirections = ActionMergeFragmentToSelectVideoFragment(idProject, countVideo, TYPE)

        fun actionMergeFragmentToEditFragment(IDPROJECT: Int, TYPE: String): NavDirections =
            ActionMergeFragmentToEditFragment(IDPROJECT, TYPE)

        fun actionMergeFragmentToEditFragment2(IDPROJECT: Int, TYPE: String): NavDirections =
            ActionMergeFragmentToEditFragment2(IDPROJECT, TYPE)
    }
}
