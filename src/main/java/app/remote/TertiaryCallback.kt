/*
 * Forwards a profile-switch response to watchSession: a 200 with a body is posted from a new
 * thread, while a request failure or any other status posts null.
 */
package app.remote

import app.model2.SwitchProfileResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TertiaryCallback(private val viewModel: StreamingViewModel) : Callback<SwitchProfileResponse?> {
    override fun onFailure(
        call: Call<SwitchProfileResponse?>,
        t: Throwable
    ) {
        viewModel.watchSession.postValue(null)
    }

    override fun onResponse(
        call: Call<SwitchProfileResponse?>,
        response: Response<SwitchProfileResponse?>
    ) {
        if(response.code()==200) {
            // An empty body on a 200 returns before the thread starts, so watchSession gets no new
            // value.
            val data=response.body()?:return
            thread {
                viewModel.watchSession.postValue(data)
            }
        }
        else{
            viewModel.watchSession.postValue(null)
        }
    }
}
