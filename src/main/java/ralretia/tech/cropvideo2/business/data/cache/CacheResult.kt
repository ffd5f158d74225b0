/*
 * Holds a cache outcome: Success carries a value, GenericError only a message.
 */
package ralretia.tech.cropvideo2.business.data.cache

sealed class CacheResult<out T> {
    data class Success<out T>(val value: T) : CacheResult<T>()
    data class GenericError(val errorMessage: String) : CacheResult<Nothing>()
}
