/*
 * Saves the given transition through updateTransition and hands each successful result to
 * onComplete.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.flow.collect
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Transition

internal suspend fun ActionTransitionViewModel.updateTransitionCollect(
    transition: Transition,
    onComplete: (Transition?) -> Unit
) {
    // Only Success states reach the callback; other states are silently skipped.
    updateTransition.updateTransition(transition).collect { dataState ->
        when (dataState) {
            is DataState.Success -> onComplete(dataState.data)
            else -> {}
        }
    }
}
