/*
 * Loads the transitions for one category id through the view model and passes each successful list
 * to a callback.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Transition

internal class GetTransitionByCategoryIdLauncher(
    private val model: ActionTransitionViewModel,
    private val idCategory: Int,
    private val onComplete: (List<Transition>?) -> Unit,
) {
    suspend operator fun invoke() {
        // Collecting on the main dispatcher keeps onComplete on the main thread, so callers can
        // update the UI from the callback.
        withContext(Dispatchers.Main) {
            model.getTransitionByCategoryId.getTransitionByCategoryId(idCategory).collect {
                if (it is DataState.Success) {
                    onComplete(it.data)
                }
            }
        }
    }
}
