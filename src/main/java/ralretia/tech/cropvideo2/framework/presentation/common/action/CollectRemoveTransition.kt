/*
 * Runs the removeTransition use case for one id and suspends until its flow completes. Each
 * successful result goes to onComplete, which runs on the caller's own dispatcher.
 */
@file:OptIn(InternalCoroutinesApi::class)

package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.Transition

internal suspend fun ActionTransitionViewModel.removeTransitionCollect(
    id: Int,
    onComplete: (Transition?) -> Unit
) {
    removeTransition.removeTransition(id).collect(object : FlowCollector<DataState<Transition?>> {
        override suspend fun emit(value: DataState<Transition?>) {
            // Other states are dropped, so onComplete never fires on failure.
            if (value is DataState.Success) {
                onComplete(value.data)
            }
        }
    })
}
