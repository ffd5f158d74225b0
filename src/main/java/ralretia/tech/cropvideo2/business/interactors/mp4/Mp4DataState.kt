/*
 * Represents the states a composer job reports to its collector. Loading carries a progress value,
 * Success carries the result in data, and Error carries its message in error, leaving data null.
 */
package ralretia.tech.cropvideo2.business.interactors.mp4

sealed class Mp4DataState<T>(var data: T? = null, var error: String? = null) {

    class Success<T>(data: T? = null): Mp4DataState<T>(data){
        override fun toString(): String {
            return "Success $data"
        }
    }

    /**
     * As a data class, two Loading states with the same progress are equal, unlike Success and
     * Error.
     */
    data class Loading<T>(var progress: Float): Mp4DataState<T>(){
        override fun toString(): String {
            return "Loading $progress"
        }
    }

    class Error<T>(error: String): Mp4DataState<T>(error = error){
        override fun toString(): String {
            return "Error $error"
        }
    }

}
