/*
 * Declares suspend operations for Video entries: list reads (all, or by project id), a nullable
 * read by id, and add, remove and update.
 */
package ralretia.tech.cropvideo2.business.data.cache.abstraction

import ralretia.tech.cropvideo2.business.domain.Video

interface VideoCacheDataSource {
    suspend fun getAllVideo(): List<Video>
    suspend fun getVideoByIdProject(idProject: Int): List<Video>
    suspend fun getVideoById(id: Int): Video?
    suspend fun addVideo(video: Video)
    suspend fun removeVideo(video: Video)
    suspend fun updateVideo(video: Video)
}
