/*
 * Removes a filter by id and reports each successful result on the main dispatcher; the suspend
 * call returns only after the flow completes.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Filter

internal suspend fun ActionFilterViewModel.removeFilterOnMain(
	idFilter: Int,
	onComplete: (Filter?) -> Unit
) {
	withContext(Dispatchers.Main) {
		removeFilter.removeFilter(idFilter).collect {
			if (it is DataState.Success) onComplete.invoke(it.data)
		}
	}
}
