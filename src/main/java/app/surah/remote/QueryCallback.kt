/*
 * Routes a Retrofit call's outcome into queryLiveData: a failed call posts null, and a response
 * with a body posts that body from a new thread.
 */
package app.surah.remote

import app.listeners.AppUtils
import app.model2.SurahDetailResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QueryCallback(private val viewModel: SurahListViewModel) : Callback<SurahDetailResponse> {

    override fun onFailure(call: Call<SurahDetailResponse>, t: Throwable?) {
        viewModel.queryLiveData.postValue(null)
    }

    override fun onResponse(
        call: Call<SurahDetailResponse>?,
        response: Response<SurahDetailResponse>
    ) {
        // An HTTP error or empty body posts nothing, so observers keep the previous value.
        if (response.body() != null) {
            AppUtils.startThread {
                viewModel.queryLiveData.postValue(response.body()!!)
            }
        }
    }
}
