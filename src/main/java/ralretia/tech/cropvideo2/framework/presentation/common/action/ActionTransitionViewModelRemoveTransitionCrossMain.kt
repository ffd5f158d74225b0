/*
 * Runs the cross removal on the main dispatcher, so onComplete is invoked there, and suspends the
 * caller until collection finishes.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.domain.TransitionCross

internal suspend fun ActionTransitionViewModel.removeTransitionCrossMain(
    idTransitionCross: Int, onComplete: (TransitionCross?) -> Unit
) = withContext(Dispatchers.Main) {
    removeTransitionCrossCollect(idTransitionCross, onComplete)
}
