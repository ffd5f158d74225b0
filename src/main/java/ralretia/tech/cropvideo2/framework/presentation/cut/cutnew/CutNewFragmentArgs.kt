/*
 * Carries the project id into the cut screen as a navigation argument, writing and reading it
 * under the "ID_PROJECT" bundle key.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut.cutnew

import android.os.Bundle
import androidx.navigation.NavArgs

data class CutNewFragmentArgs(
  val IDPROJECT: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("ID_PROJECT", this.IDPROJECT)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CutNewFragmentArgs {
      bundle.setClassLoader(CutNewFragmentArgs::class.java.classLoader)
      val __IDPROJECT : Int
      // A missing key fails fast with an exception instead of defaulting, because the argument has
      // no default value.
      if (bundle.containsKey("ID_PROJECT")) {
        __IDPROJECT = bundle.getInt("ID_PROJECT")
      } else {
        throw IllegalArgumentException("Required argument \"ID_PROJECT\" is missing and does not have an android:defaultValue")
      }
      return CutNewFragmentArgs(__IDPROJECT)
    }
  }
}
