/*
 * Carries the merge screen's required project id in a Bundle under the "ID_PROJECT" key. toBundle
 * writes the id and fromBundle reads it back, throwing IllegalArgumentException when the key is
 * absent.
 */
package ralretia.tech.cropvideo2.framework.presentation.merge

import android.os.Bundle
import androidx.navigation.NavArgs

data class MergeFragmentArgs(val IDPROJECT : Int) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("ID_PROJECT", this.IDPROJECT)
        return result
    }

    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): MergeFragmentArgs {
            bundle.classLoader = MergeFragmentArgs::class.java.classLoader
            val __ID_PROJECT : Int
            // The containsKey check tells a missing key apart from a stored 0, since getInt
            // returns 0 for both.
            if (bundle.containsKey("ID_PROJECT")) {
                __ID_PROJECT = bundle.getInt("ID_PROJECT")
            } else {
                throw IllegalArgumentException("Required argument \"ID_PROJECT\" is missing and does not have an android:defaultValue")
            }
            return MergeFragmentArgs(__ID_PROJECT)
        }
    }
}
