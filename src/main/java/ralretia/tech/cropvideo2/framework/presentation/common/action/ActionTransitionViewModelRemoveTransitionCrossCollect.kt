/*
 * Removes a transition cross by its id and passes each successful result to onComplete.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.flow.collect
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.TransitionCross

internal suspend fun ActionTransitionViewModel.removeTransitionCrossCollect(
    idTransitionCross: Int, onComplete: (TransitionCross?) -> Unit
) {
    // Suspends until the flow ends; states other than Success are ignored, so failures never reach
    // onComplete.
    removeTransitionCross.removeTransitionCross(idTransitionCross).collect { dataState ->
        when (dataState) {
            is DataState.Success -> onComplete(dataState.data)
            else -> {}
        }
    }
}
