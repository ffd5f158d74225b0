/*
 * Adds one cross transition through the view model and reports each successful result through a
 * callback.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.TransitionCross

internal class AddTransitionCrossLauncher(
    private val model: ActionTransitionViewModel,
    private val transitionCross: TransitionCross,
    private val onComplete: (TransitionCross?) -> Unit,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            model.addTransitionCross.addTransitionCross(transitionCross).collect {
                // Any state other than success is dropped silently, so a failure never reaches
                // onComplete and the caller gets no signal.
                if (it is DataState.Success) {
                    onComplete(it.data)
                }
            }
        }
    }
}
