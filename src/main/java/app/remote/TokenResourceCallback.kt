package app.remote

import app.model2.GetHomePageResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.concurrent.thread

/**
 * Feeds resourceLiveData, with one exception. A 401 sends a message to tokenError and leaves
 * resourceLiveData untouched.
 */
public class TokenResourceCallback(private val viewModel: StreamingViewModel) : Callback<GetHomePageResponse> {

    override fun onResponse(call: Call<GetHomePageResponse>, response: Response<GetHomePageResponse>) {
        // Only 401 counts as a token problem. A 403 and every other non-200 status send null to
        // resourceLiveData.
        if (response.code() === 200) {
            // Retrieve the response body
            val responseBody = response.body()
            if (responseBody != null) {
                // Post the result from a background thread
                thread {
                    // Update LiveData with the response data
                    viewModel.resourceLiveData.postValue(responseBody)
                }
            }
        } else if (response.code() === 401) {
            // Unauthorized: report an invalid token
            viewModel.tokenError.postValue("Invalid Token")

        }else {
            viewModel.resourceLiveData.postValue(null)

        }
    }

    /**
     * Failures without any response never reach tokenError; they clear resourceLiveData instead.
     */
    override fun onFailure(call: Call<GetHomePageResponse>, t: Throwable) {
        viewModel.resourceLiveData.postValue(null)
    }
}
