package ralretia.tech.cropvideo2.business.data

/**
 * Wraps a value that is handed out once: getContentIfNotHandled gives it the first time, then null.
 */
class Event<T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    override fun toString(): String {
        return "Event $content"
    }
}
