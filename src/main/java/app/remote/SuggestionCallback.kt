/*
 * Delivers a CollectionResponse reply into the view model's collectionDetail rather than its
 * suggestions field. A 200 with a body is posted from a new thread, a 200 with no body posts
 * nothing, and other statuses or call failures post null.
 */
package app.remote

import app.model2.CollectionResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.concurrent.thread

public class SuggestionCallback(private val viewModel: StreamingViewModel) : Callback<CollectionResponse> {

    override fun onResponse(call: Call<CollectionResponse>, response: Response<CollectionResponse>) {
        if (response.code() === 200) {
            // Retrieve the response body
            val responseBody = response.body()
            if (responseBody != null) {
                // Post the result from a background thread
                thread {
                    // Update LiveData with the response data
                    viewModel.collectionDetail.postValue(responseBody)
                }
            }
        } else {
            viewModel.collectionDetail.postValue(null)

        }
    }

    override fun onFailure(call: Call<CollectionResponse>, t: Throwable) {
        viewModel.collectionDetail.postValue(null)
    }
}
