/*
 * Application class whose Hilt component and injection come from its base, Hilt_MyApplication.
 */
package ralretia.tech.cropvideo2

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MyApplication : Hilt_MyApplication()
