/*
 * Declares suspend operations to add, remove, update and look up a Background, either by its own
 * id or by project id; both lookups may return null.
 */
package ralretia.tech.cropvideo2.business.data.cache.abstraction

import ralretia.tech.cropvideo2.business.domain.Background

interface BackgroundCacheDataSource {
    suspend fun addBackground(background: Background)
    suspend fun removeBackground(background: Background)
    suspend fun updateBackground(background: Background)
    suspend fun getBackgroundById(id: Int): Background?
    suspend fun getBackgroundByIdProject(idProject: Int): Background?
}
