/*
 * Moves the project id and type into the filter screen through a Bundle, stored under the keys
 * "ID_PROJECT" and "TYPE" rather than the property names. toBundle writes both values, and
 * fromBundle reads them back and rejects incomplete input.
 */
package ralretia.tech.cropvideo2.framework.presentation.filter

import android.os.Bundle
import androidx.navigation.NavArgs

data class FilterFragmentArgs(
  val IDPROJECT: Int,
  val TYPE: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("ID_PROJECT", this.IDPROJECT)
    result.putString("TYPE", this.TYPE)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FilterFragmentArgs {
      // Sets the loader the bundle uses if it has to unparcel its contents.
      bundle.setClassLoader(FilterFragmentArgs::class.java.classLoader)
      val __IDPROJECT : Int
      // Both arguments are required; for example, a bundle holding only ID_PROJECT=5 passes here
      // but fails at the TYPE check.
      if (bundle.containsKey("ID_PROJECT")) {
        __IDPROJECT = bundle.getInt("ID_PROJECT")
      } else {
        throw IllegalArgumentException("Required argument \"ID_PROJECT\" is missing and does not have an android:defaultValue")
      }
      val __TYPE : String?
      if (bundle.containsKey("TYPE")) {
        __TYPE = bundle.getString("TYPE")
        // A TYPE key that is present but maps to null is rejected as well.
        if (__TYPE == null) {
          throw IllegalArgumentException("Argument \"TYPE\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"TYPE\" is missing and does not have an android:defaultValue")
      }
      return FilterFragmentArgs(__IDPROJECT, __TYPE)
    }
  }
}
