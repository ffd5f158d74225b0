/*
 * Keeps state for the cut screen in a ViewModel: a done flag and the current part index, each
 * written by a setter and read through a LiveData view.
 */
package ralretia.tech.cropvideo2.framework.presentation.cut

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class CutViewModel @ViewModelInject constructor(@Assisted private val savedStateHandler: SavedStateHandle) :
    ViewModel() {
    private val _doneSimple = MutableLiveData<Boolean>()
    val _currentPart = MutableLiveData<Int>()

    var idProject : Int = -1

    val doneSimple: LiveData<Boolean>
        get() = _doneSimple

    val currentPart: LiveData<Int>
        get() = _currentPart

    /**
     * Uses setValue, so it must run on the main thread, and observers get the new index.
     */
    fun setCurrentPart(currentPart: Int) {
        _currentPart.value = currentPart
    }

    fun isDoneSimple(isDone: Boolean) {
        _doneSimple.value = isDone
    }

}
