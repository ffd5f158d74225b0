/*
 * Switches to the main dispatcher before collecting the update, so onComplete runs there and the
 * caller resumes after the flow completes.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.domain.Transition

internal suspend fun ActionTransitionViewModel.updateTransitionMain(
    transition: Transition,
    onComplete: (Transition?) -> Unit
) = withContext(Dispatchers.Main) {
    updateTransitionCollect(transition, onComplete)
}
