/*
 * Routes the result of a video-list request into the view model's videoWatchResult: a 200 with a
 * body posts that body from a new thread, and failures or other status codes post null.
 */
package app.remote

import app.model2.VimeoListResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DataCallback(private val viewModel: StreamingViewModel) : Callback<VimeoListResponse?> {
    override fun onFailure(
        call: Call<VimeoListResponse?>,
        t: Throwable
    ) {
        viewModel.videoWatchResult.postValue(null)
    }

    override fun onResponse(
        call: Call<VimeoListResponse?>,
        response: Response<VimeoListResponse?>
    ) {
        if(response.code()==200) {
            // A 200 with an empty body returns here and posts nothing.
            val data=response.body()?:return
            thread {
                viewModel.videoWatchResult.postValue(data)
            }
        }
        else{
            viewModel.videoWatchResult.postValue(null)
        }
    }
}
