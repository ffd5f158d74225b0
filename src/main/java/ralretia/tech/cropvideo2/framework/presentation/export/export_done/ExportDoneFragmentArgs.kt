/*
 * Converts the done screen's single project id to and from a Bundle. It uses the key "idProject",
 * the same key the export screen's action writes.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_done

import android.os.Bundle
import androidx.navigation.NavArgs

data class ExportDoneFragmentArgs(
    val idProject: Int,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("idProject", this.idProject)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExportDoneFragmentArgs {
            bundle.classLoader = ExportDoneFragmentArgs::class.java.classLoader
            val __idProject: Int
            // containsKey guards the read because getInt would return 0 for an absent key; a
            // missing id throws instead.
            if (bundle.containsKey("idProject")) {
                __idProject = bundle.getInt("idProject")
            } else {
                throw IllegalArgumentException("Required argument \"idProject\" is missing and does not have an android:defaultValue")
            }
            return ExportDoneFragmentArgs(__idProject)
        }
    }
}
