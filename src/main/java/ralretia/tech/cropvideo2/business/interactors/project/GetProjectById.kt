/*
 * Wraps a single cache lookup by id in a flow that emits a loading state and then a success.
 */
package ralretia.tech.cropvideo2.business.interactors.project

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.ProjectCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Project

class GetProjectById @Inject constructor(
    private val projectCacheDataSource: ProjectCacheDataSource
) {
    fun getProjectById(id: Int): Flow<DataState<Project?>> = flow {
        emit(DataState.Loading())
        val project = projectCacheDataSource.getProjectById(id)
        // A missing id is still reported as Success, carrying null, so collectors must check the
        // value.
        emit(DataState.Success(project))
    }
}
