/*
 * Declares two-way conversion between a model type T and DomainModel.
 */
package ralretia.tech.cropvideo2.framework.datasource

interface DomainMapper <T, DomainModel>{

    fun fromDomain(domainModel: DomainModel): T

    fun toDomain(model: T): DomainModel
}
