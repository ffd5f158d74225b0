/*
 * Removes a transition category by id and hands each successful result to onComplete.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.flow.collect
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.TransitionCategory

internal suspend fun ActionTransitionViewModel.removeTransitionCategoryCollect(
    id: Int,
    onComplete: (TransitionCategory?) -> Unit
) {
    // Suspends until the flow finishes; non-Success states are dropped, so onComplete may never be
    // called.
    removeTransitionCategory.removeTransitionCategory(id).collect { dataState ->
        when (dataState) {
            is DataState.Success -> onComplete(dataState.data)
            else -> {}
        }
    }
}
