/*
 * Collects the filter-category flow on the main dispatcher and passes each successful list to the
 * callback.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.FilterCategory

internal suspend fun ActionFilterViewModel.getFilterCategoryOnMain(
	onComplete: (List<FilterCategory>) -> Unit
) {
	withContext(Dispatchers.Main) {
		getFilterCategory.getFilter().collect {
			// Other DataState variants are skipped, so the callback may run zero times or once per
			// Success emission.
			if (it is DataState.Success) onComplete.invoke(it.data)
		}
	}
}
