/*
 * Adds a filter cross through the view model's use case on the main dispatcher and hands each
 * successful result to a callback.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.FilterCross

internal suspend fun ActionFilterViewModel.addFilterCrossOnMain(
    cross: FilterCross,
    onComplete: (FilterCross?) -> Unit
) {
    withContext(Dispatchers.Main) {
        addFilterCross.addFilterCross(cross).collect {
            // Other states are dropped, so onComplete never fires for them.
            if (it is DataState.Success) {
                onComplete(it.data)
            }
        }
    }
}
