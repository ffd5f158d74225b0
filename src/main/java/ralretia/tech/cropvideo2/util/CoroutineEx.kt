package ralretia.tech.cropvideo2.util

import kotlinx.coroutines.channels.SendChannel

/**
 * Sends from a library callback thread. Callbacks may still fire after the channel is closed, so
 * a closed or full channel gives false (trySend does not throw).
 */
fun <E> SendChannel<E>.safeOffer(value: E): Boolean = trySend(value).isSuccess
