/*
 * Looks up one transition category by id and passes it to onComplete. Collection is moved to the
 * main dispatcher, so the callback runs there. The call suspends until the use case's flow
 * completes.
 */
@file:OptIn(InternalCoroutinesApi::class)

package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.TransitionCategory

internal suspend fun ActionTransitionViewModel.collectTransitionCategoryById(
    id: Int,
    onComplete: (TransitionCategory?) -> Unit
) {
    withContext(Dispatchers.Main) {
        getTransitionCategoryById.getTransitionCategoryById(id).collect(object :
            FlowCollector<DataState<TransitionCategory>> {
            override suspend fun emit(value: DataState<TransitionCategory>) {
                // Only Success reaches onComplete, and other states produce no callback at all.
                if (value is DataState.Success) {
                    onComplete(value.data)
                }
            }
        })
    }
}
