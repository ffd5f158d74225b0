/*
 * Removes a filter category by id, collecting the result flow on the main dispatcher so the
 * callback runs on the main thread.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.FilterCategory

internal suspend fun ActionFilterViewModel.removeFilterCategoryOnMain(
	idFilterCategory: Int,
	onComplete: (FilterCategory?) -> Unit
) {
	withContext(Dispatchers.Main) {
		removeFilterCategory.removeFilterCategory(idFilterCategory).collect {
			// Only Success states reach the callback; any other emitted state is skipped without
			// notice.
			if (it is DataState.Success) onComplete.invoke(it.data)
		}
	}
}
