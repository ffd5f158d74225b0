/*
 * Fetches one transition by id through the view model and delivers each successful result to a
 * callback.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Transition

internal class GetTransitionByIdLauncher(
    private val model: ActionTransitionViewModel,
    private val id: Int,
    private val onComplete: (Transition?) -> Unit,
) {
    /**
     * Returns only when the flow completes, and if the flow emits several successes, onComplete
     * runs once for each, possibly with null data.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            model.getTransitionById.getTransitionById(id).collect {
                if (it is DataState.Success) {
                    onComplete(it.data)
                }
            }
        }
    }
}
