/*
 * Writes a changed Project to the project cache inside a cold Flow. It emits Loading before the
 * write and, after the write returns, Success carrying the same project object; if the write
 * throws, Success is never emitted.
 */
package ralretia.tech.cropvideo2.business.interactors.project

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ralretia.tech.cropvideo2.business.data.DataState
import ralretia.tech.cropvideo2.business.data.cache.abstraction.ProjectCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Project

class UpdateProject @Inject constructor(
    private val projectCacheDataSource: ProjectCacheDataSource
) {
    fun updateProject(project: Project): Flow<DataState<Project>> = flow {
        emit(DataState.Loading())
        projectCacheDataSource.updateProject(project)
        emit(DataState.Success(project))
    }
}
