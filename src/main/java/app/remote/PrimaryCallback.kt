/*
 * Reports the outcome of adding a favorite: on a 200 the response body goes to favoriteAddResult
 * from a new thread, and null goes there on a request failure or any other status.
 */
package app.remote

import app.model2.FavorisLikeDislikeResponse
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrimaryCallback(private val viewModel: StreamingViewModel) : Callback<FavorisLikeDislikeResponse?> {
    override fun onFailure(
        call: Call<FavorisLikeDislikeResponse?>,
        t: Throwable
    ) {
        viewModel.favoriteAddResult.postValue(null)
    }

    override fun onResponse(
        call: Call<FavorisLikeDislikeResponse?>,
        response: Response<FavorisLikeDislikeResponse?>
    ) {
        // The status is compared to 200 exactly, so a 201 response posts null here.
        if(response.code()==200) {
            val data=response.body()?:return
            thread {
                viewModel.favoriteAddResult.postValue(data)
            }
        }
        else{
            viewModel.favoriteAddResult.postValue(null)
        }
    }
}
