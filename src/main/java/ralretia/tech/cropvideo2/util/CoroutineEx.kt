package ralretia.tech.cropvideo2.util

import kotlinx.coroutines.channels.SendChannel

/**
 * Sends from a library callback thread. Callbacks may still fire after the channel is closed, so
 * a closed or full channel gives false instead of an exception.
 */
fun <E> SendChannel<E>.safeOffer(value: E): Boolean {
    return try {
        trySend(value).isSuccess
    } catch (e: Exception) {
        false
    }
}
