/*
 * Moves one required integer argument, idProject, between this object and a navigation Bundle
 * under the key "idProject". toBundle writes it, and fromBundle reads it back.
 */
package ralretia.tech.cropvideo2.framework.presentation.saved

import android.os.Bundle

import androidx.navigation.NavArgs

data class PreviewSaveFragmentArgs(
    val idProject: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("idProject", this.idProject)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreviewSaveFragmentArgs {
            bundle.setClassLoader(PreviewSaveFragmentArgs::class.java.classLoader)
            val __idProject : Int
            // The key is checked first because getInt returns 0 for a missing key. A bundle
            // without idProject therefore throws IllegalArgumentException instead of quietly
            // opening project 0.
            if (bundle.containsKey("idProject")) {
                __idProject = bundle.getInt("idProject")
            } else {
                throw IllegalArgumentException("Required argument \"idProject\" is missing and does not have an android:defaultValue")
            }
            return PreviewSaveFragmentArgs(__idProject)
        }
    }
}
