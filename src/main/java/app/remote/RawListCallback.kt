/*
 * Handles an untyped response that carries a list of profile types, posting it to resourceList
 * from a new thread on a 200 and null on a request failure or any other status.
 */
package app.remote

import app.model2.ProfilesTypesResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RawListCallback(private val viewModel: StreamingViewModel) : Callback<Any?> {
    override fun onFailure(
        call: Call<Any?>,
        t: Throwable
    ) {
        viewModel.resourceList.postValue(null)
    }

    override fun onResponse(
        call: Call<Any?>,
        response: Response<Any?>
    ) {
        if(response.code()==200) {
            // The call is typed Any?, so the body is cast here; a null body stays null and let
            // then skips posting.
            val data=(response.body() as List<ProfilesTypesResponse>?)
            data?.let {
                thread {
                    viewModel.resourceList.postValue(it)
                }
            }
        }
        else{
            viewModel.resourceList.postValue(null)
        }
    }
}
