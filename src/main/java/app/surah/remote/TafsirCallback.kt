/*
 * Publishes a tafsir request's result to tafsirLiveData: a failed call posts null, while a body is
 * posted from a new thread.
 */
package app.surah.remote

import app.listeners.AppUtils
import app.model2.PrayersResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TafsirCallback(private val viewModel: SurahListViewModel) : Callback<PrayersResponse> {

    override fun onFailure(call: Call<PrayersResponse>, t: Throwable?) {
        viewModel.tafsirLiveData.postValue(null)
    }

    override fun onResponse(
        call: Call<PrayersResponse>?,
        response: Response<PrayersResponse>
    ) {
        // No body, as with an HTTP error, means nothing is posted and observers keep their last
        // value.
        if (response.body() != null) {
            AppUtils.startThread {
                viewModel.tafsirLiveData.postValue(response.body()!!)
            }
        }
    }
}
