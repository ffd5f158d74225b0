/*
 * Passes an edited filter to the view model's updateFilter flow, collected on the main dispatcher
 * so that onComplete runs on the main thread.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Filter

suspend fun ActionFilterViewModel.collectUpdateFilter(
    filter: Filter, onComplete: (filter: Filter?) -> Unit
) {
    withContext(Dispatchers.Main) {
        updateFilter.updateFilter(filter).collect { dataState ->
            if (dataState is DataState.Success) {
                // Only Success states reach the callback, and their data may be null, as the
                // nullable parameter allows.
                onComplete(dataState.data)
            }
        }
    }
}
