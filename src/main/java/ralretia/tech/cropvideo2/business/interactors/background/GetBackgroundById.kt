/*
 * Looks up a single background by its id in a cold flow that emits Loading and then Success with
 * the cache result.
 */
package ralretia.tech.cropvideo2.business.interactors.background

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.BackgroundCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Background

class GetBackgroundById @Inject constructor(
    private val backgroundCacheDataSource: BackgroundCacheDataSource
) {
    fun getBackgroundById(idBackground: Int): Flow<DataState<Background?>> =
        flow {
            emit(DataState.Loading<Background?>())
            val result = backgroundCacheDataSource.getBackgroundById(idBackground)
            // A missing background is still reported as Success holding null, not as an error
            // state.
            emit(DataState.Success<Background?>(result))
        }
}
