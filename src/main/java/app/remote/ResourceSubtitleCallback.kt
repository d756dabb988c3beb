/*
 * Receives a FavorisResponse reply and stores it in the view model's resourceSubtitles. A 200
 * carrying a body is posted from a freshly started thread, an empty 200 leaves the value
 * untouched, and other status codes or network failures post null so observers see the failure.
 */
package app.remote

import app.model2.FavorisResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.concurrent.thread

public class ResourceSubtitleCallback(private val viewModel: StreamingViewModel) : Callback<FavorisResponse> {

    override fun onResponse(call: Call<FavorisResponse>, response: Response<FavorisResponse>) {
        if (response.code() === 200) {
            // Retrieve the response body
            val responseBody = response.body()
            if (responseBody != null) {
                // Post the result from a background thread
                thread {
                    // Update LiveData with the response data
                    viewModel.resourceSubtitles.postValue(responseBody)
                }
            }
        } else {
            viewModel.resourceSubtitles.postValue(null)

        }
    }

    override fun onFailure(call: Call<FavorisResponse>, t: Throwable) {
        viewModel.resourceSubtitles.postValue(null)
    }
}
