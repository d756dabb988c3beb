/*
 * Caches a fetched surah list and then publishes it: for a response with a body, a new thread
 * replaces every stored surah with the mapped API entries and only afterwards posts the response
 * to surahListLiveData, so observers that read the DAO find the new rows. A failed call posts null
 * and leaves the cache untouched.
 */
package app.surah.remote

import entity.ListSurahEntity as Surah
import app.listeners.AppUtils
import app.model2.ListSurahResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SurahListCallback(private val viewModel: SurahListViewModel) : Callback<ListSurahResponse> {

    override fun onFailure(call: Call<ListSurahResponse>, t: Throwable?) {
        viewModel.surahListLiveData.postValue(null)
    }

    override fun onResponse(
        call: Call<ListSurahResponse>?,
        response: Response<ListSurahResponse>?
    ) {
        if (response?.body() != null) {
            AppUtils.startThread {
                // Clearing before inserting keeps surahs missing from the new list from lingering;
                // both DAO calls run on this new thread, not on the callback's thread.
                viewModel.listSurahDao.deleteAll()
                viewModel.listSurahDao.insertAll(response.body()!!.data.map {
                    Surah().apply {
                        number = it.number
                        // The API's name is the Arabic one; the list shows and searches the Latin name.
                        name = it.englishName
                        arabicName = it.name
                        englishName = it.englishName
                        numberOfAyahs = it.numberOfAyahs
                        revelationType = it.revelationType
                        englishNameTranslation = it.englishNameTranslation
                    }
                })
                viewModel.surahListLiveData.postValue(response.body())
            }
        }
    }
}
