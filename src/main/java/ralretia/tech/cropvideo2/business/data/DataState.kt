package ralretia.tech.cropvideo2.business.data

/**
 * Success carries data, Error carries an error code (and may carry data), and Loading carries nothing.
 */
sealed class DataState<T>(var data: T? = null, var error: Event<Int>? = null) {

    class Success<T>(data: T? = null) : DataState<T>(data) {
        override fun toString(): String {
            return "Success $data"
        }
    }

    class Loading<T> : DataState<T>() {
        override fun toString(): String {
            return "Loading"
        }
    }

    class Error<T>(error: Event<Int>, data: T? = null) : DataState<T>(data, error) {
        override fun toString(): String {
            return "Error $error"
        }
    }

}
