/*
 * Adds a background through the cache in a cold flow that emits Loading and then Success, and the
 * body runs only when the flow is collected.
 */
package ralretia.tech.cropvideo2.business.interactors.background

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Background

class AddBackground @Inject constructor(
    private val backgroundCacheDataSource: BackgroundCacheDataSource
) {
    fun addBackground(background: Background): Flow<DataState<Background>> =
        flow {
            emit(DataState.Loading<Background>())
            backgroundCacheDataSource.addBackground(background)
            // The background is read back by project id rather than returning the argument, so
            // Success holds what the cache stores for that project after the insert.
            val result = backgroundCacheDataSource.getBackgroundByIdProject(background.idProject)
            emit(DataState.Success<Background>(result))
        }
}
