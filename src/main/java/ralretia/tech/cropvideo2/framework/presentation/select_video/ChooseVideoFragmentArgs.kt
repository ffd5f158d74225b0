/*
 * Carries the required String navigation argument TYPE to the choose-video screen and converts it
 * to and from a Bundle under the key "TYPE".
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChooseVideoFragmentArgs(
  val TYPE: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("TYPE", this.TYPE)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChooseVideoFragmentArgs {
      // The class loader is set so the bundle can unparcel its values with this app's classes.
      bundle.setClassLoader(ChooseVideoFragmentArgs::class.java.classLoader)
      val __TYPE : String?
      if (bundle.containsKey("TYPE")) {
        __TYPE = bundle.getString("TYPE")
        if (__TYPE == null) {
          throw IllegalArgumentException("Argument \"TYPE\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"TYPE\" is missing and does not have an android:defaultValue")
      }
      return ChooseVideoFragmentArgs(__TYPE)
    }
  }
}
