/*
 * Runs the view model's removeFilterCross flow for one project on the main dispatcher and passes
 * each Success payload to onComplete.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.FilterCross

suspend fun ActionFilterViewModel.collectRemoveFilterCross(
    idProject: Int,
    onComplete: (filterCross: FilterCross?) -> Unit
) {
    withContext(Dispatchers.Main) {
        removeFilterCross.removeFilterCross(idProject).collect { dataState ->
            if (dataState is DataState.Success) {
                // Other states are skipped, so onComplete may run never or more than once, and the
                // function returns only when the flow completes.
                onComplete(dataState.data)
            }
        }
    }
}
