/*
 * Converts a video's source-file description (name, path, full duration, width and height) between
 * the cached entity and the domain type, copying every field unchanged both ways. VideoCacheMapper
 * uses it for the videoData field of each video.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.VideoData
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.VideoDataEntity

class VideoDataCacheMapper @Inject constructor() :
    DomainMapper<VideoDataEntity, VideoData> {
    override fun toDomain(model: VideoDataEntity): VideoData {
        return VideoData(
            name = model.name,
            path = model.path,
            durationFull = model.durationFull,
            width = model.width,
            height = model.height
        )
    }

    override fun fromDomain(domainModel: VideoData): VideoDataEntity {
        return VideoDataEntity(
            name = domainModel.name,
            path = domainModel.path,
            durationFull = domainModel.durationFull,
            width = domainModel.width,
            height = domainModel.height
        )
    }

    /**
     * Maps each element in order, and an empty list gives an empty list.
     */
    fun toDomainList(list: List<VideoDataEntity>): List<VideoData> {
        return list.map { toDomain(it) }
    }

    fun fromDomainList(list: List<VideoData>): List<VideoDataEntity> {
        return list.map { fromDomain(it) }
    }
}
