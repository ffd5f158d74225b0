/*
 * Holds the three navigation arguments of CanvasNewFragment and converts them to and from a
 * Bundle. toBundle and fromBundle use the same keys, so a Bundle written by one is read back by
 * the other; the id is stored under ID_PROJECT, not the property name.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas.new_

import android.os.Bundle
import androidx.navigation.NavArgs

data class CanvasNewFragmentArgs(
  val TYPE: String,
  val IDPROJECT: Int,
  val listpath: Array<String>
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("TYPE", this.TYPE)
    result.putInt("ID_PROJECT", this.IDPROJECT)
    result.putStringArray("listpath", this.listpath)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CanvasNewFragmentArgs {
      // Set before any value is read, because reading unparcels the Bundle.
      bundle.setClassLoader(CanvasNewFragmentArgs::class.java.classLoader)
      val __TYPE : String?
      if (bundle.containsKey("TYPE")) {
        // A String key can be present yet hold null; that case throws instead of building args
        // with a null TYPE.
        __TYPE = bundle.getString("TYPE")
        if (__TYPE == null) {
          throw IllegalArgumentException("Argument \"TYPE\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"TYPE\" is missing and does not have an android:defaultValue")
      }
      val __IDPROJECT : Int
      // An Int cannot be stored as null, so only the key's presence is checked; getInt alone would
      // return 0 for a missing key.
      if (bundle.containsKey("ID_PROJECT")) {
        __IDPROJECT = bundle.getInt("ID_PROJECT")
      } else {
        throw IllegalArgumentException("Required argument \"ID_PROJECT\" is missing and does not have an android:defaultValue")
      }
      val __listpath : kotlin.Array<String>?
      if (bundle.containsKey("listpath")) {
        __listpath = bundle.getStringArray("listpath")
        if (__listpath == null) {
          throw IllegalArgumentException("Argument \"listpath\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"listpath\" is missing and does not have an android:defaultValue")
      }
      return CanvasNewFragmentArgs(__TYPE, __IDPROJECT, __listpath)
    }
  }
}
