/*
 * Loads the filters of one category on the main dispatcher and passes each successful list to a
 * callback; the call suspends until the flow finishes.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Filter

internal suspend fun ActionFilterViewModel.getFilterByIdCategoryOnMain(
    idCategory: Int,
    onComplete: (List<Filter>?) -> Unit
) {
    withContext(Dispatchers.Main) {
        getFilterByIdCategory.getFilterByIdCategory(idCategory).collect {
            // Any non-success state is skipped without a callback.
            if (it is DataState.Success) {
                onComplete(it.data)
            }
        }
    }
}
