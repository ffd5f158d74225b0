/*
 * Fetches the transition crosses tied to a given id as a cold flow, emitting Loading and then
 * Success with the data source's list, its content and order left unchanged.
 */
package ralretia.tech.cropvideo2.business.interactors.transitioncross

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.TransitionCrossCacheDataSource
import ralretia.tech.cropvideo2.business.domain.TransitionCross

class GetTransitionCrossByVideoId @Inject constructor(
    private val transitionCrossCacheDataSource: TransitionCrossCacheDataSource
) {
    fun getTransitionCrossByVideoId(
        idCategory: Int
    ): Flow<DataState<List<TransitionCross>>> = flow {
        emit(DataState.Loading())
        // The parameter named idCategory is forwarded as the video id argument; no filtering or
        // sorting happens in this class.
        val listTransitionCross =
            transitionCrossCacheDataSource.getTransitionCrossByVideoId(idCategory)
        emit(DataState.Success(listTransitionCross))
    }
}
