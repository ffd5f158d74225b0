package ralretia.tech.cropvideo2.business.data.cache.abstraction

// "Cache Data Source"
// Local store of dummies; nothing reads it yet.
interface DummyCacheDataSource
