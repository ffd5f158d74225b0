/*
 * Converts ProjectEntity to the Project domain model and back, copying all thirteen fields
 * unchanged, from idProject through createdAt. The list methods apply these conversions to each
 * element in order.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.Project
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.ProjectEntity

class ProjectCacheMapper @Inject constructor() : DomainMapper<ProjectEntity, Project> {
    override fun toDomain(model: ProjectEntity): Project {
        // All thirteen arguments are positional and must follow the Project constructor's
        // parameter order. With this many fields, a swap between two that share a type compiles
        // without complaint and only shows up as wrong data.
        return Project(model.idProject,
            model.name,
            model.path,
            model.canvas,
            model.screenRatio,
            model.cover,
            model.audio,
            model.speed,
            model.rotation,
            model.flip,
            model.duration,
            model.type,
            model.createdAt)
    }

    override fun fromDomain(domainModel: Project): ProjectEntity {
        return ProjectEntity(domainModel.idProject,
            domainModel.name,
            domainModel.path,
            domainModel.canvas,
            domainModel.screenRatio,
            domainModel.cover,
            domainModel.audio,
            domainModel.speed,
            domainModel.rotation,
            domainModel.flip,
            domainModel.duration,
            domainModel.type,
            domainModel.createdAt)
    }

    /**
     * An empty list maps to an empty list.
     */
    fun toDomainList(list: List<ProjectEntity>): List<Project> = list.map { toDomain(it) }

    fun fromDomainList(list: List<Project>): List<ProjectEntity> =
        list.map { fromDomain(it) }

}
