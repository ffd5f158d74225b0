/*
 * Runs the view model's add-category call for one category and hands each successful result to a
 * callback on the main thread.
 */
package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.TransitionCategory

internal class AddTransitionCategoryLauncher(
    private val model: ActionTransitionViewModel,
    private val transitionCategory: TransitionCategory,
    private val onComplete: (Any?) -> Unit,
) {
    /**
     * Suspends until the returned flow finishes, and onComplete receives Any?, so callers must
     * cast the data themselves.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            model.addTransitionCategory.addTransitionCategory(transitionCategory).collect {
                if (it is DataState.Success) {
                    onComplete(it.data)
                }
            }
        }
    }
}
