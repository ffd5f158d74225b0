/*
 * Holds the three required navigation arguments for the canvas screen and converts them to and
 * from a Bundle. toBundle writes the keys "TYPE", "ID_PROJECT" and "listpath", and fromBundle
 * reads the same keys back, so the two must change together.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Because listpath is an array, the generated equals compares it by reference, so two instances
 * holding equal paths in different arrays are not equal.
 */
data class CanvasFragmentArgs(val TYPE: String, val IDPROJECT: Int, val listpath: Array<String>) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("TYPE", this.TYPE)
        result.putInt("ID_PROJECT", this.IDPROJECT)
        result.putStringArray("listpath", this.listpath)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CanvasFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel its contents.
            bundle.setClassLoader(CanvasFragmentArgs::class.java.classLoader)
            val __TYPE : String
            if (bundle.containsKey("TYPE")) {
                // A key that is present but maps to null is rejected with a different message than
                // a missing key.
                __TYPE = bundle.getString("TYPE") ?: throw IllegalArgumentException("Argument \"TYPE\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"TYPE\" is missing and does not have an android:defaultValue")
            }
            val __IDPROJECT : Int
            if (bundle.containsKey("ID_PROJECT")) {
                // The containsKey check is needed because getInt returns 0 for an absent key,
                // which would otherwise pass as project 0.
                __IDPROJECT = bundle.getInt("ID_PROJECT")
            } else {
                throw IllegalArgumentException("Required argument \"ID_PROJECT\" is missing and does not have an android:defaultValue")
            }
            val __listpath : Array<String>
            if (bundle.containsKey("listpath")) {
                __listpath = bundle.getStringArray("listpath") ?: throw IllegalArgumentException("Argument \"listpath\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"listpath\" is missing and does not have an android:defaultValue")
            }
            return CanvasFragmentArgs(__TYPE, __IDPROJECT, __listpath)
        }
    }
}
