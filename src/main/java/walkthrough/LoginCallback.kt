/*
 * Retrofit callback that feeds loginResult, which WalkthroughActivity observes: a 200 body is
 * posted, while a failure or other status posts null.
 */
package walkthrough

import app.model2.WalkthroughResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.concurrent.thread

class LoginCallback(private val viewModel: WalkthroughViewModel) : Callback<WalkthroughResponse> {
	override fun onFailure(call: Call<WalkthroughResponse>, t: Throwable) {
		viewModel.loginResult.postValue(null)
	}

	override fun onResponse(call: Call<WalkthroughResponse>, response: Response<WalkthroughResponse>,) {
		if (response.code() == 200) {
			response.body()?.let {
				// An empty 200 body posts nothing and leaves loginResult unchanged.
				thread {
					viewModel.loginResult.postValue(it)
				}
			}
		} else {
			viewModel.loginResult.postValue(null)
		}
	}
}
