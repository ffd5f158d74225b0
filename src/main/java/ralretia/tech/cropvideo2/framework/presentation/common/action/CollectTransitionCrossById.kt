/*
 * Fetches one transition cross by id and reports it through onComplete. The flow is collected on
 * the main dispatcher, so onComplete runs on the main thread. The function returns only when the
 * flow ends.
 */
@file:OptIn(InternalCoroutinesApi::class)

package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.TransitionCross

internal suspend fun ActionTransitionViewModel.collectTransitionCrossById(
    id: Int,
    onComplete: (TransitionCross?) -> Unit
) {
    withContext(Dispatchers.Main) {
        getTransitionCrossById.getTransitionCrossById(id).collect(object :
            FlowCollector<DataState<TransitionCross>> {
            override suspend fun emit(value: DataState<TransitionCross>) {
                // Each Success emission triggers onComplete again, while other states are ignored.
                if (value is DataState.Success) {
                    onComplete(value.data)
                }
            }
        })
    }
}
