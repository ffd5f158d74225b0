/*
 * Carries the three navigation arguments for the select-video destination and converts them to and
 * from an Android Bundle under the keys idProject, countVideo and TYPE. toBundle writes each field
 * and fromBundle reads it back, so both must use the same key strings, and a round trip gives back
 * an equal instance. Every argument is required: a missing key throws IllegalArgumentException
 * rather than falling back to a default.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelectVideoFragmentArgs(
    val idProject: Int,
    val countVideo: Int,
    val TYPE: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("idProject", this.idProject)
        result.putInt("countVideo", this.countVideo)
        result.putString("TYPE", this.TYPE)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectVideoFragmentArgs {
            // Sets the class loader before any read so the Bundle unparcels its contents with this
            // app's classes.
            bundle.classLoader = SelectVideoFragmentArgs::class.java.classLoader
            val __idProject : Int
            if (bundle.containsKey("idProject")) {
                __idProject = bundle.getInt("idProject")
            } else {
                throw IllegalArgumentException("Required argument \"idProject\" is missing and does not have an android:defaultValue")
            }
            val __countVideo : Int
            if (bundle.containsKey("countVideo")) {
                __countVideo = bundle.getInt("countVideo")
            } else {
                throw IllegalArgumentException("Required argument \"countVideo\" is missing and does not have an android:defaultValue")
            }
            val __TYPE : String?
            if (bundle.containsKey("TYPE")) {
                __TYPE = bundle.getString("TYPE")
                // A present key can still map to null, which the non-null TYPE field cannot hold.
                if (__TYPE == null) {
                    throw IllegalArgumentException("Argument \"TYPE\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"TYPE\" is missing and does not have an android:defaultValue")
            }
            return SelectVideoFragmentArgs(__idProject, __countVideo, __TYPE)
        }
    }
}
