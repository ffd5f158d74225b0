/*
 * Fetches the cross filter for a project id on the main dispatcher, forwarding only successful
 * results to the callback.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.FilterCross

internal suspend fun ActionFilterViewModel.getFilterCrossByIdProjectOnMain(
	id: Int,
	onComplete: (FilterCross?) -> Unit
) {
	withContext(Dispatchers.Main) {
		getFilterCrossByIdProject.getFilterCrossByIdProject(id).collect {
			// The Success data may be null, and the callback receives it unchanged.
			if (it is DataState.Success) onComplete.invoke(it.data)
		}
	}
}
