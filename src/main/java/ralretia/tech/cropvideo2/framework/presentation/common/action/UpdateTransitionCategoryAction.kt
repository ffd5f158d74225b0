/*
 * Runs one update of a transition category through the view model's update call. It collects the
 * resulting flow on the main dispatcher and passes each success result to the callback.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.TransitionCategory

internal class UpdateTransitionCategoryAction(
    private val model: ActionTransitionViewModel,
    private val transitionCategory: TransitionCategory,
    private val onComplete: (TransitionCategory?) -> Unit
) {
    /**
     * Suspends until the flow completes. Every emission is handled on the main dispatcher, so the
     * callback runs there too.
     */
    suspend fun run() = withContext(Dispatchers.Main) {
        model.updateTransitionCategory.updateTransitionCategory(
            transitionCategory
        )
            .collect { dataState ->
                if (dataState is DataState.Success) {
                    // Only success states reach the callback, so other states never call it. The
                    // data may be null, as the callback type allows.
                    onComplete(dataState.data)
                }
            }
    }
}
