/*
 * Retrofit callback that feeds configResult: the body of an HTTP 200 is posted, while failures and
 * other codes post null.
 */
package walkthrough

import app.model2.VersionControlResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.concurrent.thread

class ConfigCallback(private val viewModel: WalkthroughViewModel) : Callback<VersionControlResponse> {
	override fun onFailure(call: Call<VersionControlResponse>, t: Throwable) {
		viewModel.configResult.postValue(null)
	}

	override fun onResponse(call: Call<VersionControlResponse>, response: Response<VersionControlResponse>,) {
		if (response.code() == 200) {
			response.body()?.let {
				// A 200 with no body posts nothing, and observers still get posted values on the
				// main thread.
				thread {
					viewModel.configResult.postValue(it)
				}
			}
		} else {
			viewModel.configResult.postValue(null)
		}
	}
}
