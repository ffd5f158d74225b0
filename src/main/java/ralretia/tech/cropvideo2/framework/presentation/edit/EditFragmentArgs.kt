/*
 * Holds the edit screen's two required navigation arguments and converts them to and from a
 * Bundle. It uses the keys ID_PROJECT and TYPE rather than the property names.
 */
package ralretia.tech.cropvideo2.framework.presentation.edit

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditFragmentArgs(
        val IDPROJECT: Int,
        val TYPE:String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("ID_PROJECT", this.IDPROJECT)
        result.putString("TYPE", this.TYPE)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditFragmentArgs {
            bundle.setClassLoader(EditFragmentArgs::class.java.classLoader)
            val __IDPROJECT : Int
            // containsKey is checked first because getInt returns 0 for an absent key, which would
            // otherwise pass as a real project id.
            if (bundle.containsKey("ID_PROJECT")) {
                __IDPROJECT = bundle.getInt("ID_PROJECT")
            } else {
                throw IllegalArgumentException("Required argument \"ID_PROJECT\" is missing and does not have an android:defaultValue")
            }
            val __TYPE : String?
            if (bundle.containsKey("TYPE")) {
                __TYPE = bundle.getString("TYPE")
                // A key that is present but holds null is rejected too, so TYPE is always non-null
                // after parsing.
                if (__TYPE == null) {
                    throw IllegalArgumentException("Argument \"TYPE\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"TYPE\" is missing and does not have an android:defaultValue")
            }
            return EditFragmentArgs(__IDPROJECT, __TYPE)
        }
    }
}
