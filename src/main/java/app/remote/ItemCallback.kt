/*
 * Passes a speaker-collection response to the view model's profile value; a 200 with a body is
 * posted from a new thread, while failures and other status codes post null.
 */
package app.remote

import app.model2.CollectionSpeakerResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ItemCallback(private val viewModel: StreamingViewModel) : Callback<CollectionSpeakerResponse?> {
    override fun onFailure(
        call: Call<CollectionSpeakerResponse?>,
        t: Throwable
    ) {
        // A network or parsing error arrives here and is reported only as null; the Throwable is
        // not passed on.
        viewModel.profile.postValue(null)
    }

    override fun onResponse(
        call: Call<CollectionSpeakerResponse?>,
        response: Response<CollectionSpeakerResponse?>
    ) {
        if(response.code()==200) {
            val data=response.body()?:return
            thread {
                viewModel.profile.postValue(data)
            }
        }
        else{
            viewModel.profile.postValue(null)
        }
    }
}
