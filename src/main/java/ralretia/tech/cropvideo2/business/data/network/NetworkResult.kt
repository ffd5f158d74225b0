package ralretia.tech.cropvideo2.business.data.network

// Outcome of a network call: either a value or an error code with a message.
sealed class NetworkResult<T> {
    data class Success<T>(val value: T) : NetworkResult<T>()
    /**
     * The error case is typed NetworkResult<Nothing> whatever T the caller uses.
     */
    data class GenericError(val code: Int, val errorMessage: String) : NetworkResult<Nothing>()
}
