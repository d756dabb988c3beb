/*
 * Feeds an avatar-ordering response into resourceEntity: a 200 with a body is posted from a new
 * thread, and a request failure or a non-200 status posts null.
 */
package app.remote

import app.model2.AvatarOrderingResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InfoCallback(private val viewModel: StreamingViewModel) : Callback<AvatarOrderingResponse?> {
    override fun onFailure(
        call: Call<AvatarOrderingResponse?>,
        t: Throwable
    ) {
        viewModel.resourceEntity.postValue(null)
    }

    override fun onResponse(
        call: Call<AvatarOrderingResponse?>,
        response: Response<AvatarOrderingResponse?>
    ) {
        if(response.code()==200) {
            // With a 200 but no body the method returns early, so resourceEntity gets no new
            // value.
            val data=response.body()?:return
            thread {
                viewModel.resourceEntity.postValue(data)
            }
        }
        else{
            viewModel.resourceEntity.postValue(null)
        }
    }
}
