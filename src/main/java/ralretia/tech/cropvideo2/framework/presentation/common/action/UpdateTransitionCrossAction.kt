/*
 * Runs one update of a transition cross through the view model's update call. It collects the
 * resulting flow on the main dispatcher, so the caller suspends until that flow completes.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.TransitionCross

internal class UpdateTransitionCrossAction(
    private val model: ActionTransitionViewModel,
    private val transitionCross: TransitionCross,
    private val onComplete: (TransitionCross?) -> Unit
) {
    suspend fun run() = withContext(Dispatchers.Main) {
        model.updateTransitionCross.updateTransitionCross(transitionCross)
            .collect { dataState ->
                if (dataState is DataState.Success) {
                    // Runs once for each success emission, so repeated successes call the callback
                    // repeatedly. Other states are dropped, and the data passed on may be null.
                    onComplete(dataState.data)
                }
            }
    }
}
