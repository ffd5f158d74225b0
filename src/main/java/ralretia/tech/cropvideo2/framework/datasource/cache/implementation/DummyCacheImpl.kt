/*
 * Cache-side implementation of DummyCacheDataSource, built from a DummyDao and a DummyCacheMapper
 * kept as private fields. Its constructor has no @Inject, so Dagger can supply it only through a
 * provider method.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.implementation

import ralretia.tech.cropvideo2.business.data.cache.abstraction.DummyCacheDataSource
import ralretia.tech.cropvideo2.framework.datasource.cache.database.dao.DummyDao
import ralretia.tech.cropvideo2.framework.datasource.cache.mappers.DummyCacheMapper

class DummyCacheImpl(
    private val dummyDao: DummyDao,
    private val dummyCacheMapper: DummyCacheMapper
) : DummyCacheDataSource
