/*
 * Passes a changed filter cross to the view model's updateFilterCross flow on the main dispatcher
 * and calls onComplete with the data of every Success state it emits.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.FilterCross

suspend fun ActionFilterViewModel.collectUpdateFilterCross(
    filterCross: FilterCross,
    onComplete: (filterCross: FilterCross?) -> Unit
) {
    // Switching to Main means onComplete runs on the main thread even if the caller was on a
    // background dispatcher.
    withContext(Dispatchers.Main) {
        updateFilterCross.updateFilterCross(filterCross).collect { dataState ->
            if (dataState is DataState.Success) {
                onComplete(dataState.data)
            }
        }
    }
}
