package app.surah.remote

import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts a reply's body to one LiveData: the body on a 200, null on any other status or a failed call.
 */
open class LiveDataCallback<T>(private val liveData: MutableLiveData<T>) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        liveData.postValue(if (response.code() == 200) response.body() else null)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        liveData.postValue(null)
    }
}
