/*
 * Implements the video cache on top of a database DAO. Writes convert the domain Video to a cache
 * entity with the mapper, and reads convert entities back. Every operation makes exactly one DAO
 * call and keeps no state here.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.implementation

import ralretia.tech.cropvideo2.business.data.cache.abstraction.VideoCacheDataSource
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.VideoDao
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.VideoCacheMapper

class VideoCacheImpl(
    private val videoDao: VideoDao,
    private val videoMapper: VideoCacheMapper
) : VideoCacheDataSource {
    override suspend fun addVideo(video: Video) {
        videoDao.addVideo(videoMapper.fromDomain(video))
    }

    override suspend fun updateVideo(video: Video) {
        videoDao.updateVideo(videoMapper.fromDomain(video))
    }

    override suspend fun removeVideo(video: Video) {
        videoDao.removeVideo(videoMapper.fromDomain(video))
    }

    /**
     * A null from the DAO means no video has that id; it is returned as is, skipping the mapper.
     */
    override suspend fun getVideoById(id: Int): Video? {
        val entity = videoDao.getVideoById(id)
        return if (entity != null) {
            videoMapper.toDomain(entity)
        } else {
            null
        }
    }

    /**
     * Returns the videos stored under one project id, converted from entities as a single list.
     */
    override suspend fun getVideoByIdProject(idProject: Int): List<Video> {
        return videoMapper.toDomainList(videoDao.getVideoByIdProject(idProject))
    }

    override suspend fun getAllVideo(): List<Video> {
        return videoMapper.toDomainList(videoDao.getAllVideo())
    }

}
