/*
 * Looks up a single filter by id on the main dispatcher and forwards each successful result to
 * onComplete.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Filter

internal suspend fun ActionFilterViewModel.getFilterByIdOnMain(
    id: Int,
    onComplete: (Filter?) -> Unit
) {
    withContext(Dispatchers.Main) {
        getFilterById.getFilterById(id).collect {
            // A flow emitting several successes calls onComplete once for each.
            if (it is DataState.Success) {
                onComplete(it.data)
            }
        }
    }
}
