package ralretia.tech.cropvideo2

import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

import ralretia.tech.cropvideo2.framework.presentation.common.DataStateChangeListener

/**
 * Hosts MainNavHostFragment (activity_main), so every screen runs inside the navigation graph and
 * shares this activity's view models.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), DataStateChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
