/*
 * Reports whether every given permission is granted, and stops checking at the first denied one.
 */
package ralretia.tech.cropvideo2.util

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

/**
 * An empty array returns true because no check runs.
 */
fun Context.isGranted(permissions: Array<String>): Boolean {
    var isGranted = true
    permissions.forEach {
        isGranted =
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        if (!isGranted)
            return isGranted
    }

    return isGranted
}
