/*
 * Fetches the background tied to a project id in a cold flow that emits Loading and then Success
 * with the cache lookup, and it runs only when collected.
 */
package ralretia.tech.cropvideo2.business.interactors.background

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Background

class GetBackgroundByIdProject @Inject constructor(
    private val backgroundCacheDataSource: BackgroundCacheDataSource
) {
    fun getBackgroundByIdProject(idProject: Int): Flow<DataState<Background?>> =
        flow {
            emit(DataState.Loading<Background?>())
            val result = backgroundCacheDataSource.getBackgroundByIdProject(idProject)
            // Success may hold null when the project has no background, so callers must check for
            // it.
            emit(DataState.Success<Background?>(result))
        }
}
