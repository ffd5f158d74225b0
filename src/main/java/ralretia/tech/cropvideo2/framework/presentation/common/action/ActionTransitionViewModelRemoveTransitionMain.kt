/*
 * Calls removeTransitionCollect on the main dispatcher for the given id, passing onComplete
 * through unchanged.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ActionTransitionViewModel.removeTransitionMain(
    id: Int,
    onComplete: (Any?) -> Unit
) = withContext(Dispatchers.Main) {
    removeTransitionCollect(id, onComplete)
}
