/*
 * Builds the navigation actions that lead from the video-choosing screen to the canvas, filter,
 * cut and new-canvas screens. Each private data class pairs one action id from R.id with the
 * arguments that action carries. Its getArguments packs those arguments into a fresh Bundle under
 * fixed string keys. The companion factories are the only way to get an action, and they return it
 * as plain NavDirections so that callers never see the concrete classes.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video

import android.os.Bundle
import androidx.navigation.NavDirections
import ralretia.tech.cropvideo2.R

/**
 * The private constructor means the outer class is never instantiated. Only its companion
 * functions and nested classes are used.
 */
class ChooseVideoFragmentDirections private constructor() {
  /**
   * Carries a type string, a project id and an array of paths to the canvas screen.
   */
  private data class ActionChooseVideoFragmentToCanvasFragment(
    val TYPE: String,
    val IDPROJECT: Int,
    val listpath: Array<String>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_chooseVideoFragment_to_canvasFragment

    /**
     * The keys are literal strings. IDPROJECT is stored under "ID_PROJECT", not under the property
     * name, so the destination has to read that exact key.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("TYPE", this.TYPE)
        result.putInt("ID_PROJECT", this.IDPROJECT)
        result.putStringArray("listpath", this.listpath)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionChooseVideoFragmentToCanvasFragment

      if (TYPE != other.TYPE) return false
      if (IDPROJECT != other.IDPROJECT) return false
      if (listpath != other.listpath) return false

      return true
    }

    /**
     * Folds the fields with the multiplier 31 and hashes listpath by its contents. For example,
     * TYPE hash h, IDPROJECT 5 and content hash c give 31*(31*h+5)+c.
     */
    override fun hashCode(): Int {
      var result = TYPE.hashCode()
      result = 31 * result + IDPROJECT
      result = 31 * result + listpath.contentHashCode()
      return result
    }
  }

  /**
   * Its constructor takes the project id before the type, which is the reverse of the canvas
   * actions. Its Bundle uses the same two keys.
   */
  private data class ActionChooseVideoFragmentToFilterFragment(
    val IDPROJECT: Int,
    val TYPE: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_chooseVideoFragment_to_filterFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("ID_PROJECT", this.IDPROJECT)
        result.putString("TYPE", this.TYPE)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionChooseVideoFragmentToFilterFragment

      if (IDPROJECT != other.IDPROJECT) return false
      if (TYPE != other.TYPE) return false

      return true
    }

    /**
     * Starts from the id and then adds the type's hash. For example, IDPROJECT 2 and TYPE hash t
     * give 31*2+t, which is 62+t.
     */
    override fun hashCode(): Int {
      var result = IDPROJECT
      result = 31 * result + TYPE.hashCode()
      return result
    }
  }

  /**
   * It has a single Int field and no hand-written equals or hashCode, so it keeps the ones
   * generated for the data class.
   */
  private data class ActionChooseVideoFragmentToCutNewFragment(
    val IDPROJECT: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_chooseVideoFragment_to_cutNewFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("ID_PROJECT", this.IDPROJECT)
        return result
      }
  }

  /**
   * Has the same fields, keys and hashing as the canvas action and differs only in the action id
   * it returns.
   */
  private data class ActionChooseVideoFragmentToCanvasNewFragment(
    val TYPE: String,
    val IDPROJECT: Int,
    val listpath: Array<String>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_chooseVideoFragment_to_canvasNewFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("TYPE", this.TYPE)
        result.putInt("ID_PROJECT", this.IDPROJECT)
        result.putStringArray("listpath", this.listpath)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionChooseVideoFragmentToCanvasNewFragment

      if (TYPE != other.TYPE) return false
      if (IDPROJECT != other.IDPROJECT) return false
      if (listpath != other.listpath) return false

      return true
    }

    override fun hashCode(): Int {
      var result = TYPE.hashCode()
      result = 31 * result + IDPROJECT
      result = 31 * result + listpath.contentHashCode()
      return result
    }
  }

  /**
   * Each factory passes its parameters straight to the matching private class. Callers must keep
   * the argument order, and the filter action takes the id first.
   */
  companion object {
    fun actionChooseVideoFragmentToCanvasFragment(
      TYPE: String,
      IDPROJECT: Int,
      listpath: Array<String>
    ): NavDirections = ActionChooseVideoFragmentToCanvasFragment(TYPE, IDPROJECT, listpath)

    fun actionChooseVideoFragmentToFilterFragment(IDPROJECT: Int, TYPE: String): NavDirections =
        ActionChooseVideoFragmentToFilterFragment(IDPROJECT, TYPE)

    fun actionChooseVideoFragmentToCutNewFragment(IDPROJECT: Int): NavDirections =
        ActionChooseVideoFragmentToCutNewFragment(IDPROJECT)

    fun actionChooseVideoFragmentToCanvasNewFragment(
      TYPE: String,
      IDPROJECT: Int,
      listpath: Array<String>
    ): NavDirections = ActionChooseVideoFragmentToCanvasNewFragment(TYPE, IDPROJECT, listpath)
  }
}
