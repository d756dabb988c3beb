package app.surah.remote

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import data.dao.SurahDao
import calraro.movies.streaming.api.remote.ApiService
import app.model2.ListSurahResponse
import app.model2.PrayersResponse
import app.model2.SurahDetailResponse
import app.model2.SurahDetailResponse2

/**
 * Holds one LiveData per request. Its callback posts the body on success and null on failure.
 * Verse and reciter share a type but stay separate.
 */
class SurahListViewModel(val listSurahDao: SurahDao, val apiService: ApiService) : ViewModel() {

    /** The cached surah list under the name the Quran screens use. */
    val surahDao: SurahDao get() = listSurahDao

    val surahListLiveData = MutableLiveData<ListSurahResponse>()
    val queryLiveData = MutableLiveData<SurahDetailResponse>()
    val reciterLiveData = MutableLiveData<SurahDetailResponse2>()
    val verseLiveData = MutableLiveData<SurahDetailResponse2>()
    val tafsirLiveData = MutableLiveData<PrayersResponse>()

    /** The surah's Arabic text with its tajweed markup, for verseLiveData. */
    fun getSurahDetail(surahId: String) {
        apiService.getSurahDetailTranslate("http://api.alquran.cloud/v1/surah/$surahId/quran-tajweed").enqueue(VerseCallback(this))
    }


}
