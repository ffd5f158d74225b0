package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.domain.FilterCross

/**
 * Captures the view model, filter cross and callback so the update can run later as a suspending
 * call.
 */
internal class UpdateFilterCrossSuspendLambda(
    private val model: ActionFilterViewModel,
    private val filterCross: FilterCross,
    private val onComplete: (Any?) -> Unit
) {
    // Switches to the main dispatcher to apply the filter cross and report completion.
    public suspend operator fun invoke(it: CoroutineScope): Unit = withContext(Dispatchers.Main) {
        // Only collectUpdateFilterCross receives onComplete; this wrapper never calls it directly.
        model.collectUpdateFilterCross(filterCross, onComplete)
    }
}
