package calraro.movies.streaming.ui.main.activity

/** The state of a request as a screen shows it: still loading, failed, or its data. */
sealed class ApiNetworkResutAdapter<out T> {
    object Loading : ApiNetworkResutAdapter<Nothing>()
    object Error : ApiNetworkResutAdapter<Nothing>()
    data class Success<out T>(val data: T?) : ApiNetworkResutAdapter<T>()
}
