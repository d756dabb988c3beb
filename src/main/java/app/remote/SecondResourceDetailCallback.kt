/*
 * Routes an AddProfileResponse reply into the view model's thirdResourceDetail, not into a field
 * named after this class. On 200 a non-null body is posted from a new thread and a null body is
 * ignored; any other status or a failure posts null instead.
 */
package app.remote

import app.model2.AddProfileResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.concurrent.thread

public class SecondResourceDetailCallback(private val viewModel: StreamingViewModel) : Callback<AddProfileResponse> {

    override fun onResponse(call: Call<AddProfileResponse>, response: Response<AddProfileResponse>) {
        if (response.code() === 200) {
            // Retrieve the response body
            val responseBody = response.body()
            if (responseBody != null) {
                // Post the result from a background thread
                thread {
                    // Update LiveData with the response data
                    viewModel.thirdResourceDetail.postValue(responseBody)
                }
            }
        } else {
            viewModel.thirdResourceDetail.postValue(null)

        }
    }

    override fun onFailure(call: Call<AddProfileResponse>, t: Throwable) {
        viewModel.thirdResourceDetail.postValue(null)
    }
}
