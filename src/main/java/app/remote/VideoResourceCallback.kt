/*
 * Writes the notification list reply into the view model's videoLiveData, which screens also read
 * as notificationList. A 200 with a body is posted from a new thread, a missing body posts
 * nothing, and any other status or a failed call posts null.
 */
package app.remote

import app.model2.ListNotificationsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.concurrent.thread

public class VideoResourceCallback(private val viewModel: StreamingViewModel) : Callback<ListNotificationsResponse> {

    override fun onResponse(call: Call<ListNotificationsResponse>, response: Response<ListNotificationsResponse>) {
        if (response.code() === 200) {
            // Retrieve the response body
            val responseBody = response.body()
            if (responseBody != null) {
                // Post the result from a background thread
                thread {
                    // Update LiveData with the response data
                    viewModel.videoLiveData.postValue(responseBody)
                }
            }
        } else {
            viewModel.videoLiveData.postValue(null)

        }
    }

    override fun onFailure(call: Call<ListNotificationsResponse>, t: Throwable) {
        viewModel.videoLiveData.postValue(null)
    }
}
