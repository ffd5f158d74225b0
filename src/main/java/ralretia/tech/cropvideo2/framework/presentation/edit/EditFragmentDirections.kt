/*
 * Builds navigation actions from the edit screen to the filter, canvas, new canvas and export
 * screens. Each action is a private data class that pairs a fixed action id with a Bundle of its
 * arguments, and callers reach it only through a companion factory. The bundle keys must match
 * what each destination reads. For example, the filter action writes ID_PROJECT and TYPE exactly
 * as EditFragmentArgs does.
 */
package ralretia.tech.cropvideo2.framework.presentation.edit

import android.os.Bundle
import androidx.navigation.NavDirections
import ralretia.tech.cropvideo2.R

class EditFragmentDirections private constructor() {
  private data class ActionEditFragmentToFilterFragment(
    val IDPROJECT: Int,
    val TYPE: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_editFragment_to_filterFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("ID_PROJECT", this.IDPROJECT)
        result.putString("TYPE", this.TYPE)
        return result
      }
  }

  private data class ActionEditFragmentToCanvasFragment(
    val TYPE: String,
    val IDPROJECT: Int,
    val listpath: Array<String>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_editFragment_to_canvasFragment

    /**
     * The canvas actions add listpath as a string array next to the same ID_PROJECT and TYPE keys.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("TYPE", this.TYPE)
        result.putInt("ID_PROJECT", this.IDPROJECT)
        result.putStringArray("listpath", this.listpath)
        return result
      }

    /**
     * Overridden because a data class prints an array by identity, while contentToString lists its
     * elements, for example listpath=[a.mp4, b.mp4].
     */
    override fun toString(): String {
      return "ActionEditFragmentToCanvasFragment(TYPE=$TYPE, IDPROJECT=$IDPROJECT, listpath=${listpath.contentToString()})"
    }
  }

  private data class ActionEditFragmentToExportFragment(
    val idProject: Int,
    val exportQuality: Int,
    val type: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_editFragment_to_exportFragment

    /**
     * Export keys are camel case (idProject, exportQuality, type), unlike the upper case keys of
     * the other actions, so the export destination must read these exact names.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("idProject", this.idProject)
        result.putInt("exportQuality", this.exportQuality)
        result.putString("type", this.type)
        return result
      }
  }

  private data class ActionEditFragmentToCanvasNewFragment(
    val TYPE: String,
    val IDPROJECT: Int,
    val listpath: Array<String>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_editFragment_to_canvasNewFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("TYPE", this.TYPE)
        result.putInt("ID_PROJECT", this.IDPROJECT)
        result.putStringArray("listpath", this.listpath)
        return result
      }

    override fun toString(): String {
      return "ActionEditFragmentToCanvasNewFragment(TYPE=$TYPE, IDPROJECT=$IDPROJECT, listpath=${listpath.contentToString()})"
    }
  }

  /**
   * Callers only receive the NavDirections interface, never the concrete action type.
   */
  companion object {
    fun actionEditFragmentToFilterFragment(IDPROJECT: Int, TYPE: String): NavDirections =
        ActionEditFragmentToFilterFragment(IDPROJECT, TYPE)

    fun actionEditFragmentToCanvasFragment(
      TYPE: String,
      IDPROJECT: Int,
      listpath: Array<String>
    ): NavDirections = ActionEditFragmentToCanvasFragment(TYPE, IDPROJECT, listpath)

    fun actionEditFragmentToExportFragment(
      idProject: Int,
      exportQuality: Int,
      type: String
    ): NavDirections = ActionEditFragmentToExportFragment(idProject, exportQuality, type)

    fun actionEditFragmentToCanvasNewFragment(
      TYPE: String,
      IDPROJECT: Int,
      listpath: Array<String>
    ): NavDirections = ActionEditFragmentToCanvasNewFragment(TYPE, IDPROJECT, listpath)
  }
}
