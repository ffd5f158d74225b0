/*
 * Holds fixed cache error message strings and a 2000L timeout value as compile-time constants.
 */
package ralretia.tech.cropvideo2.business.data.cache

object CacheConstants {
    const val CACHE_ERROR = "Cache error"
    const val CACHE_ERROR_TIMEOUT = "Cache timeout"
    const val CACHE_ERROR_UNKNOWN = "Unknown cache error"
    const val CACHE_TIMEOUT = 2000L
}
