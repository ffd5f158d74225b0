/*
 * Fetches filter categories on the main dispatcher and delivers each successful list to a
 * callback.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.FilterCategory

internal suspend fun ActionFilterViewModel.getFilterCategoryOnMain(
    onComplete: (List<FilterCategory>?) -> Unit
) {
    // Switching to Main means the flow is collected and onComplete invoked on the main thread.
    withContext(Dispatchers.Main) {
        getFilterCategory.GetFilterCategory().collect {
            if (it is DataState.Success) {
                onComplete(it.data)
            }
        }
    }
}
