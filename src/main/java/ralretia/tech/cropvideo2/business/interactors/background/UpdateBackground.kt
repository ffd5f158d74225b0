/*
 * Sends an edited background to the cache in a cold flow that emits Loading and then Success once
 * the update call returns.
 */
package ralretia.tech.cropvideo2.business.interactors.background

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Background

class UpdateBackground @Inject constructor(
    private val backgroundCacheDataSource: BackgroundCacheDataSource
) {
    fun updateBackground(background: Background): Flow<DataState<Background>> =
        flow {
            emit(DataState.Loading<Background>())
            backgroundCacheDataSource.updateBackground(background)
            // Success is built without passing the updated background in.
            emit(DataState.Success<Background>())
        }
}
