package ralretia.tech.cropvideo2.framework.presentation.common

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped view model shared by every BaseFragment; it holds no state.
 */
class CommonViewModel @ViewModelInject constructor(
    @Assisted private val savedStateHandler: SavedStateHandle
) : ViewModel()
