package ralretia.tech.cropvideo2.framework.datasource.cache.implementation

import ralretia.tech.cropvideo2.business.data.cache.abstraction.ProjectCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Project
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.ProjectDao
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.ProjectCacheMapper

class ProjectCacheImpl(
    private val projectDao: ProjectDao,
    private val projectMapper: ProjectCacheMapper
) : ProjectCacheDataSource {
    override suspend fun addProject(project: Project) {
        projectDao.addProject(projectMapper.fromDomain(project))
    }

    override suspend fun updateProject(project: Project) {
        projectDao.updateProject(projectMapper.fromDomain(project))
    }

    override suspend fun removeProject(project: Project) {
        projectDao.removeProject(projectMapper.fromDomain(project))
    }

    override suspend fun getProjectById(id: Int): Project? {
        // The let runs only for a found project, so an absent id returns null without calling the
        // mapper.
        return projectDao.getProjectById(id)?.let { projectMapper.toDomain(it) }
    }

    override suspend fun getAllProject(): List<Project> {
        return projectMapper.toDomainList(projectDao.getAllProject())
    }
}
