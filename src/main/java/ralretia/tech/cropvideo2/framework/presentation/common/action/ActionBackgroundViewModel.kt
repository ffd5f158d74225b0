/*
 * Exposes background storage operations to the UI as callback-style calls, each wrapping one
 * injected interactor. Every public method launches a coroutine in viewModelScope, switches to the
 * main dispatcher, collects the interactor's Flow of DataState and passes the data of each Success
 * emission to the caller's onComplete. Emissions of any other DataState kind are dropped, so
 * callers get no callback for them. The returned Job lets the caller cancel the collection, and
 * viewModelScope cancels it when the ViewModel is cleared.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Background
import ralretia.tech.cropvideo2.business.interactors.background.AddBackground
import ralretia.tech.cropvideo2.business.interactors.background.GetBackgroundById
import ralretia.tech.cropvideo2.business.interactors.background.GetBackgroundByIdProject
import ralretia.tech.cropvideo2.business.interactors.background.RemoveBackground
import ralretia.tech.cropvideo2.business.interactors.background.UpdateBackground
import ralretia.tech.cropvideo2.business.interactors.background.UpdateDetailBackground

/**
 * Built through Hilt's ViewModelInject, with the SavedStateHandle supplied as an assisted argument
 * and each interactor injected; the class holds no mutable state of its own.
 */
class ActionBackgroundViewModel @ViewModelInject constructor(
    @Assisted private val savedStateHandler: SavedStateHandle,
    private val addBackground: AddBackground,
    private val getBackgroundById: GetBackgroundById,
    private val getBackgroundByIdProject: GetBackgroundByIdProject,
    private val removeBackground: RemoveBackground,
    private val updateBackground: UpdateBackground,
    private val updateDetailBackground: UpdateDetailBackground
) : ViewModel() {

    /**
     * Hands background to the add interactor and reports the Background carried by its Success
     * result, which may be null.
     */
    fun addBackground(background: Background, onComplete: (Background?) -> Unit): Job {
        // The IO dispatcher only covers coroutine start; the withContext below moves collection
        // and the callback onto the main thread, so onComplete may touch views directly.
        return viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // collect suspends until the Flow completes; if the Flow emits several Success
                // values, onComplete runs once per value.
                addBackground.addBackground(background).collect { dataState ->
                    when (dataState) {
                        is DataState.Success -> {
                            onComplete(dataState.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up one background by its id; a null in the Success result reaches onComplete
     * unchanged.
     */
    fun getBackgroundById(idBackground: Int, onComplete: (Background?) -> Unit): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                getBackgroundById.getBackgroundById(idBackground).collect { dataState ->
                    when (dataState) {
                        is DataState.Success -> {
                            onComplete(dataState.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the background tied to a project id, following the same launch, switch and collect
     * path as the other methods.
     */
    fun getBackgroundByIdProject(
        idProject: Int,
        onComplete: (Background?) -> Unit
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                getBackgroundByIdProject.getBackgroundByIdProject(idProject)
                    .collect { dataState ->
                        when (dataState) {
                            is DataState.Success -> {
                                onComplete(dataState.data)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Removes by id and forwards whatever Background the removal's Success carries, possibly null.
     */
    fun removeBackground(idBackground: Int, onComplete: (Background?) -> Unit): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                removeBackground.removeBackground(idBackground).collect { dataState ->
                    when (dataState) {
                        is DataState.Success -> {
                            onComplete(dataState.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the whole Background object to the update interactor and reports the Success data.
     */
    fun updateBackground(background: Background, onComplete: (Background?) -> Unit): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                updateBackground.updateBackground(background).collect { dataState ->
                    when (dataState) {
                        is DataState.Success -> {
                            onComplete(dataState.data)
                        }
                    }
                }
            }
        }
    }


    /**
     * Sends the project id and the separate detail fields (type, path, blur, color list, pattern
     * id) to the detail interactor, reporting each Success value.
     */
    fun updateBackgroundDetail(
        idProject: Int,
        type: String,
        path: String,
        blur: Int,
        color: List<String>,
        idPattern: Int,
        onComplete: (Background?) -> Unit
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // Arguments are positional, so their order here must match the interactor's
                // parameter list.
                updateDetailBackground.updateDetailBackground(
                    idProject,
                    type,
                    path,
                    blur,
                    color,
                    idPattern
                ).collect { dataState ->
                    when (dataState) {
                        is DataState.Success -> {
                            onComplete(dataState.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls the same detail interactor with the same arguments and callback handling as
     * updateBackgroundDetail.
     */
    fun updateDetailBackground(
        idProject: Int,
        type: String,
        path: String,
        blur: Int,
        color: List<String>,
        idPattern: Int,
        onComplete: (Background?) -> Unit
    ): Job {
        // Returning the Job lets a caller cancel a pending update, for example when its screen
        // closes before the Flow finishes.
        return viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                updateDetailBackground.updateDetailBackground(
                    idProject,
                    type,
                    path,
                    blur,
                    color,
                    idPattern
                ).collect { dataState ->
                    when (dataState) {
                        is DataState.Success -> {
                            onComplete(dataState.data)
                        }
                    }
                }
            }
        }
    }
}
