/*
 * Carries the export screen's three arguments (project id, export quality and a type string)
 * between a Bundle and a typed object. toBundle writes each value under a fixed key and fromBundle
 * reads the same keys back, so the key strings in both methods must stay identical.
 */
package ralretia.tech.cropvideo2.framework.presentation.export

import android.os.Bundle
import androidx.navigation.NavArgs

data class ExportFragmentArgs(
    val idProject: Int,
    val exportQuality: Int,
    val type: String
) : NavArgs {
    /**
     * Writing a bundle here and reading it back with fromBundle gives an equal object.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("idProject", this.idProject)
        result.putInt("exportQuality", this.exportQuality)
        result.putString("type", this.type)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExportFragmentArgs {
            // The class loader is set before any read, so lookups in the bundle use this class's
            // loader.
            bundle.classLoader = ExportFragmentArgs::class.java.classLoader
            val __idProject: Int
            // The keys are checked in order: idProject, exportQuality, then type. The first absent
            // key throws, and containsKey is needed because getInt returns 0 for a missing key.
            if (bundle.containsKey("idProject")) {
                __idProject = bundle.getInt("idProject")
                val __exportQuality: Int
                if (bundle.containsKey("exportQuality")) {
                    __exportQuality = bundle.getInt("exportQuality")
                    val __type: String
                    if (bundle.containsKey("type")) {
                        // A type key that is present but holds null is rejected too.
                        __type = bundle.getString("type")
                            ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                        return ExportFragmentArgs(__idProject, __exportQuality, __type)
                    } else {
                        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"exportQuality\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"idProject\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
