/*
 * Delivers a live-event response to the view model's resourceSaved, posting the body from a new
 * thread on a 200 and null on a request failure or any other status.
 */
package app.remote

import app.model2.LiveEventResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailCallback(private val viewModel: StreamingViewModel) : Callback<LiveEventResponse?> {
    override fun onFailure(
        call: Call<LiveEventResponse?>,
        t: Throwable
    ) {
        viewModel.resourceSaved.postValue(null)
    }

    override fun onResponse(
        call: Call<LiveEventResponse?>,
        response: Response<LiveEventResponse?>
    ) {
        // Only exactly 200 counts: a 204 takes the else branch and posts null.
        if(response.code()==200) {
            val data=response.body()?:return
            thread {
                viewModel.resourceSaved.postValue(data)
            }
        }
        else{
            viewModel.resourceSaved.postValue(null)
        }
    }
}
