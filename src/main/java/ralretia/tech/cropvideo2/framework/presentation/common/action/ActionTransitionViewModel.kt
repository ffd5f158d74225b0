/*
 * Exposes create, read, update and delete operations for transitions, transition crosses and
 * transition categories to the UI, each by delegating to an injected interactor. Every public
 * method launches a coroutine in viewModelScope, collects the interactor's flow of DataState
 * values and hands the data of each Success to the caller's callback. Other states are dropped, so
 * a failure shows up only as a callback that never runs. Each method returns the launched Job, and
 * all such jobs are cancelled when the ViewModel is cleared. No state is kept between calls, so
 * separate calls run as independent coroutines with no ordering between them.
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
import ralretia.tech.cropvideo2.business.domain.Transition
import ralretia.tech.cropvideo2.business.domain.TransitionCategory
import ralretia.tech.cropvideo2.business.domain.TransitionCross
import ralretia.tech.cropvideo2.business.interactors.transition.AddTransition
import ralretia.tech.cropvideo2.business.interactors.transition.GetTransitionByCategoryId
import ralretia.tech.cropvideo2.business.interactors.transition.GetTransitionById
import ralretia.tech.cropvideo2.business.interactors.transition.RemoveTransition
import ralretia.tech.cropvideo2.business.interactors.transition.UpdateTransition
import ralretia.tech.cropvideo2.business.interactors.transitioncross.AddTransitionCross
import ralretia.tech.cropvideo2.business.interactors.transitioncross.GetTransitionCrossById
import ralretia.tech.cropvideo2.business.interactors.transitioncross.GetTransitionCrossByVideoId
import ralretia.tech.cropvideo2.business.interactors.transitioncross.RemoveTransitionCross
import ralretia.tech.cropvideo2.business.interactors.transitioncross.UpdateTransitionCross
import ralretia.tech.cropvideo2.business.interactors.trasitioncategory.AddTransitionCategory
import ralretia.tech.cropvideo2.business.interactors.trasitioncategory.GetTransitionCategoryById
import ralretia.tech.cropvideo2.business.interactors.trasitioncategory.RemoveTransitionCategory
import ralretia.tech.cropvideo2.business.interactors.trasitioncategory.UpdateTransitionCategory

class ActionTransitionViewModel @ViewModelInject constructor(
    @Assisted private val savedStateHandler: SavedStateHandle,
    internal val addTransition: AddTransition,
    internal val getTransitionByCategoryId: GetTransitionByCategoryId,
    internal val getTransitionById: GetTransitionById,
    internal val removeTransition: RemoveTransition,
    internal val updateTransition: UpdateTransition,

    internal val addTransitionCross: AddTransitionCross,
    internal val getTransitionCrossById: GetTransitionCrossById,
    internal val getTransitionCrossByVideoId: GetTransitionCrossByVideoId,
    internal val removeTransitionCross: RemoveTransitionCross,
    internal val updateTransitionCross: UpdateTransitionCross,

    internal val addTransitionCategory: AddTransitionCategory,
    internal val getTransitionCategoryById: GetTransitionCategoryById,
    internal val removeTransitionCategory: RemoveTransitionCategory,
    internal val updateTransitionCategory: UpdateTransitionCategory
) : ViewModel() {

    /**
     * The returned Job can be cancelled by the caller. A cancellation that lands before a Success
     * arrives means onComplete is never called.
     */
    fun addTransition(transition: Transition, onComplete: (Transition?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            // Only this method and addTransitionCategory switch to Dispatchers.Main before
            // collecting. Here the flow is collected and onComplete runs on the main thread, and
            // the IO dispatcher only hosts the outer launch. The outer coroutine stays suspended
            // until the whole flow completes.
            withContext(Dispatchers.Main) {
                addTransition.addTransition(transition).collect {
                    // If the flow emits two Success values, onComplete is called twice, once per
                    // emission. A flow that completes without any Success never calls it.
                    if (it is DataState.Success) {
                        onComplete(it.data)
                    }
                }
            }
        }

    fun getTransitionByCategoryId(
        idCategory: Int,
        onComplete: (List<Transition>?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        // This call and onComplete both run on Dispatchers.IO, so callers must switch to the main
        // thread before touching views. Only Success reaches onComplete.
        getTransitionByCategoryId.getTransitionByCategoryId(
            idCategory
        ).collect {
            // Example: for idCategory 3, a flow emitting a non-Success state and then Success with
            // two transitions calls onComplete exactly once, with that two-item list.
            if (it is DataState.Success) onComplete(it.data)
        }
    }


    /**
     * The id is forwarded unchanged to the interactor, and the callback runs on an IO thread.
     */
    fun getTransitionById(
        id: Int,
        onComplete: (Transition?) -> Unit
    ) =
        viewModelScope.launch(Dispatchers.IO) {
            // A missing id gives onComplete a null.
            getTransitionById.getTransitionById(id).collect {
                if (it is DataState.Success) onComplete(it.data)
            }
        }

    fun removeTransition(id: Int, onComplete: (Transition?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            // onComplete receives the value the remove flow reports on Success.
            removeTransition.removeTransition(id).collect {
                if (it is DataState.Success) onComplete(it.data)
            }
        }

    /**
     * The whole Transition object is passed to the interactor. onComplete gets whatever data the
     * update flow reports on Success, on an IO thread.
     */
    fun updateTransition(transition: Transition, onComplete: (Transition?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            updateTransition.updateTransition(transition).collect {
                if (it is DataState.Success) onComplete(it.data)
            }
        }


    /**
     * Unlike addTransition, this add does not switch to the main thread, so its callback runs on
     * IO.
     */
    fun addTransitionCross(
        transitionCross: TransitionCross,
        onComplete: (TransitionCross?) -> Unit
    ) =
        viewModelScope.launch(Dispatchers.IO) {
            // The callback receives the value the add flow reports on Success.
            addTransitionCross.addTransitionCross(transitionCross).collect {
                if (it is DataState.Success) onComplete(it.data)
            }
        }

    fun getTransitionCrossById(id: Int, onComplete: (TransitionCross?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            // Like the other lookups, only Success reaches onComplete, and the callback runs on an
            // IO thread.
            getTransitionCrossById.getTransitionCrossById(id).collect {
                if (it is DataState.Success) onComplete(it.data)
            }
        }

    /**
     * The parameter idCategory is passed as the only argument to getTransitionCrossByVideoId. Its
     * list result reaches onComplete on an IO thread.
     */
    fun getTransitionCrossByVideoId(
        idCategory: Int,
        onComplete: (List<TransitionCross>?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        getTransitionCrossByVideoId.getTransitionCrossByVideoId(idCategory).collect {
            if (it is DataState.Success) onComplete(it.data)
        }
    }

    /**
     * The id is forwarded unchanged. onComplete runs on IO with the data from each Success the
     * remove flow emits.
     */
    fun removeTransitionCross(idTransitionCross: Int, onComplete: (TransitionCross?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            removeTransitionCross.removeTransitionCross(idTransitionCross).collect {
                if (it is DataState.Success) onComplete(it.data)
            }
        }

    /**
     * The whole TransitionCross is handed to the interactor. As with the other updates, the
     * callback fires once per Success and runs on IO.
     */
    fun updateTransitionCross(
        transitionCross: TransitionCross,
        onComplete: (TransitionCross?) -> Unit
    ) = viewModelScope.launch(Dispatchers.IO) {
        updateTransitionCross.updateTransitionCross(transitionCross).collect {
            if (it is DataState.Success) onComplete(it.data)
        }
    }

    /**
     * This method follows the same pattern as addTransition. The category flow is collected inside
     * Dispatchers.Main, so onComplete runs on the main thread and may touch views directly.
     */
    fun addTransitionCategory(
        transitionCategory: TransitionCategory,
        onComplete: (TransitionCategory?) -> Unit
    ) =
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                addTransitionCategory.addTransitionCategory(transitionCategory).collect {
                    if (it is DataState.Success) {
                        onComplete(it.data)
                    }
                }
            }
        }

    /**
     * This lookup collects on IO, so callers must switch threads before updating views from
     * onComplete.
     */
    fun getTransitionCategoryById(id: Int, onComplete: (TransitionCategory?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            getTransitionCategoryById.getTransitionCategoryById(id).collect {
                if (it is DataState.Success) onComplete(it.data)
            }
        }


    fun removeTransitionCategory(id: Int, onComplete: (TransitionCategory?) -> Unit) =
        viewModelScope.launch(Dispatchers.IO) {
            // onComplete runs on an IO thread with the value the remove flow reports on Success.
            removeTransitionCategory.removeTransitionCategory(id).collect {
                if (it is DataState.Success) onComplete(it.data)
            }
        }

    /**
     * The whole TransitionCategory is passed on. Only Success emissions reach onComplete, which
     * runs on an IO thread, and cancelling the returned Job stops further callbacks.
     */
    fun updateTransitionCategory(
        transitionCategory: TransitionCategory,
        onComplete: (TransitionCategory?) -> Unit
    ) =
        viewModelScope.launch(Dispatchers.IO) {
            updateTransitionCategory.updateTransitionCategory(transitionCategory).collect {
                if (it is DataState.Success) onComplete(it.data)
            }
        }


}
