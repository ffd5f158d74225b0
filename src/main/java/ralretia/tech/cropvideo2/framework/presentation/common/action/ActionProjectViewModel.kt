/*
 * Exposes project create, read, update, delete and listing operations to the UI as callback-style
 * calls. Every method follows the same path: it starts a coroutine in viewModelScope on the IO
 * dispatcher, switches to the main thread, collects the DataState flow returned by the matching
 * interactor, and hands the payload of each Success emission to the caller's onComplete lambda.
 * Other states are dropped, and no state is kept between calls.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import androidx.hilt.Assisted
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Project
import ralretia.tech.cropvideo2.business.domain.ProjectFull
import ralretia.tech.cropvideo2.business.interactors.project.AddProject
import ralretia.tech.cropvideo2.business.interactors.project.GetMyProject
import ralretia.tech.cropvideo2.business.interactors.project.GetProjectById
import ralretia.tech.cropvideo2.business.interactors.project.GetProjectByIdFull
import ralretia.tech.cropvideo2.business.interactors.project.RemoveProject
import ralretia.tech.cropvideo2.business.interactors.project.UpdateProject
import ralretia.tech.cropvideo2.business.interactors.project.UpdateProjectFull
import ralretia.tech.cropvideo2.framework.presentation.canvas.background.CanvasBackground
import ralretia.tech.cropvideo2.framework.presentation.canvas.crop.CanvasRatio

/**
 * Each constructor property has the same name as a public method. Inside the bodies, a bare name
 * such as addProject used without parentheses resolves to the injected interactor, not to the
 * method.
 */
class ActionProjectViewModel(
    @Assisted private val savedStateHandler: SavedStateHandle,
    val addProject: AddProject,
    val getProjectById: GetProjectById,
    val getProjectByIdFull: GetProjectByIdFull,
    val removeProject: RemoveProject,
    val updateProject: UpdateProject,
    val updateProjectFull: UpdateProjectFull,
    val getMyProject: GetMyProject
) : ViewModel() {

    /**
     * Returns the launched Job, so callers can cancel the collection; it also ends when
     * viewModelScope is cancelled as the ViewModel is cleared.
     */
    fun addProject(onComplete: (project: Project?) -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // Because of this switch, the flow is collected and onComplete runs on the main
            // thread, so the callback may touch views. Only the launch itself is on the IO
            // dispatcher.
            withContext(Dispatchers.Main) {
                addProject.addProject().collect { dataState ->
                    if (dataState is DataState.Success) {
                        // Runs once per Success emission, so a flow that emits two Success values
                        // calls back twice. Any other DataState never reaches the caller, so on
                        // failure onComplete is simply not called. The data passed on may be null.
                        onComplete.invoke(dataState.data)
                    }
                }
            }
        }

    fun getProjectById(id: Int, onComplete: (project: Project?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                getProjectById.getProjectById(id).collect { dataState ->
                    if (dataState is DataState.Success) {
                        // As in addProject, the caller gets only Success payloads for this id,
                        // possibly null when the interactor reports nothing found.
                        onComplete.invoke(dataState.data)
                    }
                }
            }
        }

    fun getProjectByIdFull(id: Int, onComplete: (project: ProjectFull?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                getProjectByIdFull.getProjectByIdFull(id).collect { dataState ->
                    if (dataState is DataState.Success) {
                        onComplete.invoke(dataState.data)
                    }
                }
            }
        }

    fun removeProject(idProject: Int, onComplete: (project: Project?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                removeProject.removeProject(idProject).collect { dataState ->
                    if (dataState is DataState.Success) {
                        onComplete.invoke(dataState.data)
                    }
                }
            }
        }

    fun updateProject(project: Project, onComplete: (project: Project?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                updateProject.updateProject(project).collect { dataState ->
                    if (dataState is DataState.Success) {
                        onComplete.invoke(dataState.data)
                    }
                }
            }
        }

    fun updateProjectFull(
        type: String,
        projectFull: ProjectFull,
        canvasBackgroundRatio: CanvasRatio?,
        canvasBackgroundSelect: CanvasBackground?,
        onComplete: (project: Project?) -> Unit
    ) =
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // The type string and both nullable canvas selections are passed through
                // unchanged. How they alter the saved project is left to the interactor.
                updateProjectFull.updateProjectFull(type, projectFull, canvasBackgroundRatio, canvasBackgroundSelect)
                    .collect { dataState ->
                        if (dataState is DataState.Success) {
                            onComplete.invoke(dataState.data)
                        }
                    }
            }
        }

    fun getMyProject(onComplete: (project: List<ProjectFull>?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                getMyProject.getMyProject().collect { dataState ->
                    if (dataState is DataState.Success) {
                        // The list itself may be null, so callers must handle both null and empty
                        // results.
                        onComplete.invoke(dataState.data)
                    }
                }
            }
        }

}
