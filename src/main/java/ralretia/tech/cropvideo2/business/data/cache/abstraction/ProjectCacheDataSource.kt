/*
 * Declares suspend operations to add, remove, update and read Project entries, either all at once
 * as a list or one at a time by id.
 */
package ralretia.tech.cropvideo2.business.data.cache.abstraction

import ralretia.tech.cropvideo2.business.domain.Project

interface ProjectCacheDataSource {
    suspend fun addProject(project: Project)
    suspend fun removeProject(project: Project)
    suspend fun updateProject(project: Project)
    /**
     * Nullable result: a missing project gives null.
     */
    suspend fun getProjectById(id: Int): Project?
    suspend fun getAllProject(): List<Project>
}
