/*
 * Converts videos between the cached entity and the domain type. Scalar fields are copied
 * unchanged, while the nested video data and crop values are handed to the two injected mappers. A
 * video therefore converts fully only when those mappers handle their parts. The list helpers
 * convert each element in order.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.mappers

import javax.inject.Inject
import ralretia.tech.cropvideo2.business.domain.Video
import ralretia.tech.cropvideo2.framework.datasource.DomainMapper
import ralretia.tech.cropvideo2.framework.datasource.cache.model.VideoEntity

class VideoCacheMapper @Inject constructor(
    private val videoDataCacheMapper: VideoDataCacheMapper,
    private val cropCacheMapper: CropCacheMapper
) : DomainMapper<VideoEntity, Video> {
    /**
     * Nested parts go through the injected mappers here and in fromDomain, so a change to how
     * video data or crops are stored belongs in those mappers.
     */
    override fun toDomain(model: VideoEntity): Video {
        return Video(
            idVideo = model.idVideo,
            idProject = model.idProject,
            videoData = videoDataCacheMapper.toDomain(model.videoData),
            videoIndex = model.videoIndex,
            crop = cropCacheMapper.toDomain(model.crop),
            startMs = model.startMs,
            endMs = model.endMs,
            duration = model.duration
        )
    }

    override fun fromDomain(domainModel: Video): VideoEntity {
        return VideoEntity(
            idVideo = domainModel.idVideo,
            idProject = domainModel.idProject,
            videoData = videoDataCacheMapper.fromDomain(domainModel.videoData),
            videoIndex = domainModel.videoIndex,
            crop = cropCacheMapper.fromDomain(domainModel.crop),
            startMs = domainModel.startMs,
            endMs = domainModel.endMs,
            duration = domainModel.duration
        )
    }

    fun toDomainList(list: List<VideoEntity>): List<Video> {
        return list.map { toDomain(it) }
    }

    fun fromDomainList(list: List<Video>): List<VideoEntity> {
        return list.map { fromDomain(it) }
    }
}
