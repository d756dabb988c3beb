/*
 * Holds the API service and the LiveData that LoginCallback and ConfigCallback fill; a null in
 * either means its request failed.
 */
package walkthrough

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import calraro.movies.streaming.api.remote.ApiService
import app.model2.VersionControlResponse
import app.model2.WalkthroughResponse

class WalkthroughViewModel(val apiService: ApiService) : ViewModel() {
	val loginResult = MutableLiveData<WalkthroughResponse>()
	val configResult = MutableLiveData<VersionControlResponse>()
}
