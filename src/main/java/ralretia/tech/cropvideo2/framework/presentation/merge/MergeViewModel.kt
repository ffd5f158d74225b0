/*
 * Holds the merge screen's playback position as LiveData and launches the merge of a video list
 * into an output path on the ViewModel's coroutine scope.
 */
package ralretia.tech.cropvideo2.framework.presentation.merge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.business.interactors.mp4.Mp4TranscoderMer

class MergeViewModel(
    private val mp4TranscoderMer: Mp4TranscoderMer
) : ViewModel() {
    private var currentPosition = MutableLiveData<Int>(0)
    val getCurrentPosition: LiveData<Int>
        get() = currentPosition
    fun setCurrentPosition(i: Int) {
        // postValue can be called from any thread but applies the value later on the main thread,
        // so rapid calls may collapse to the last one.
        currentPosition.postValue(i)
    }
    fun merVideo(pathSave: String, listVideo: MutableList<Video>): Job = viewModelScope.launch{
        // The emitted states are consumed without being handled
        mp4TranscoderMer.merVideo(pathSave, listVideo).collect { }
    }
}
