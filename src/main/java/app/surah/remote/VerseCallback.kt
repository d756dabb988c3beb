/*
 * Carries the reply started by getSurahDetail into verseLiveData: failure posts null, and a
 * response with a body posts it from a new thread.
 */
package app.surah.remote

import app.listeners.AppUtils
import app.model2.SurahDetailResponse2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerseCallback(private val viewModel: SurahListViewModel) : Callback<SurahDetailResponse2> {

    override fun onFailure(call: Call<SurahDetailResponse2>, t: Throwable?) {
        viewModel.verseLiveData.postValue(null)
    }

    override fun onResponse(
        call: Call<SurahDetailResponse2>?,
        response: Response<SurahDetailResponse2>
    ) {
        // When the body is null, for instance on an HTTP error, verseLiveData is left as it was.
        if (response.body() != null) {
            AppUtils.startThread {
                viewModel.verseLiveData.postValue(response.body()!!)
            }
        }
    }
}
