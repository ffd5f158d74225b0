/*
 * Loads the list of transition crosses for the id passed as idCategory and hands it to onComplete.
 * Collection runs on the main dispatcher and suspends the caller until the use case's flow
 * finishes emitting.
 */
@file:OptIn(InternalCoroutinesApi::class)

package ralretia.tech.cropvideo2.framework.presentation.common.action

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.domain.TransitionCross

internal suspend fun ActionTransitionViewModel.collectTransitionCrossByVideoId(
    idCategory: Int,
    onComplete: (List<TransitionCross>?) -> Unit
) {
    withContext(Dispatchers.Main) {
        getTransitionCrossByVideoId.getTransitionCrossByVideoId(idCategory)
            .collect(object : FlowCollector<DataState<List<TransitionCross>>> {
                override suspend fun emit(value: DataState<List<TransitionCross>>) {
                    // A Success with an empty list still reaches onComplete, but non-success
                    // states never do.
                    if (value is DataState.Success) {
                        onComplete(value.data)
                    }
                }
            })
    }
}
