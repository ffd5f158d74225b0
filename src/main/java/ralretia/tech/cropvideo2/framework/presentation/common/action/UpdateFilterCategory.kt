/*
 * Passes a filter category to the view model's updateFilterCategory flow, collecting on the main
 * dispatcher and forwarding each Success payload to onComplete.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.FilterCategory

suspend fun ActionFilterViewModel.collectUpdateFilterCategory(
    filterCategory: FilterCategory,
    onComplete: (filterCategory: FilterCategory?) -> Unit
) {
    withContext(Dispatchers.Main) {
        // The caller stays suspended until this flow completes, and any state other than Success
        // is ignored without notice.
        updateFilterCategory.updateFilterCategory(filterCategory)
            .collect { dataState ->
                if (dataState is DataState.Success) {
                    onComplete(dataState.data)
                }
            }
    }
}
