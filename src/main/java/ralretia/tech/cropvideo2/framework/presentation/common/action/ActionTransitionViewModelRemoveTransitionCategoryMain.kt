/*
 * Runs the category removal and its onComplete callback on the main dispatcher, returning only
 * once the removal flow has finished collecting.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.domain.TransitionCategory

internal suspend fun ActionTransitionViewModel.removeTransitionCategoryMain(
    id: Int,
    onComplete: (TransitionCategory?) -> Unit
) = withContext(Dispatchers.Main) {
    removeTransitionCategoryCollect(id, onComplete)
}
