/*
 * Caches the surah list from the API in local storage, then publishes the response. On a new
 * thread it clears surahDao, inserts one entity per item of the response's data, and only then
 * posts to resourceSavedAlt; a request failure posts null.
 */
package app.remote

import entity.ListSurahEntity as Surah
import app.model2.ListSurahResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SurahListCallback(private val viewModel: StreamingViewModel) : Callback<ListSurahResponse?> {
    override fun onFailure(
        call: Call<ListSurahResponse?>,
        t: Throwable
    ) {
        viewModel.resourceSavedAlt.postValue(null)
    }

    override fun onResponse(
        call: Call<ListSurahResponse?>,
        response: Response<ListSurahResponse?>?
    ) {
        // No status code is checked: Retrofit's body() is null for non-2xx responses, so those
        // responses and a null response return without touching the cache or posting.
        if(response==null)return
        val data=response.body()?:return
        thread {
            viewModel.surahDao.clear()
            viewModel.surahDao.insertAll(data.data.map {
                val s=Surah()
                s.number=it.number
                // The API's name is the Arabic one; the list shows and searches the Latin name.
                s.name=it.englishName
                s.arabicName=it.name
                s.englishName=it.englishName
                s.numberOfAyahs=it.numberOfAyahs
                s.revelationType=it.revelationType
                s.englishNameTranslation=it.englishNameTranslation
                s
            })
            viewModel.resourceSavedAlt.postValue(data)
        }
    }
}
