package app.surah.remote

import app.model2.AuthenticationResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The log in: a 200 posts the account to profileData; a refused log in posts the server's message to
 * profileTypesData; a failed call posts null to profileData.
 */
class AuthenticationCallback(private val viewModel: ProfileViewModel) : Callback<AuthenticationResponse> {

    override fun onResponse(call: Call<AuthenticationResponse>, response: Response<AuthenticationResponse>) {
        if (response.code() == 200) {
            viewModel.profileData.postValue(response.body())
        } else {
            viewModel.profileTypesData.postValue(response.errorBody()?.string() ?: response.message())
        }
    }

    override fun onFailure(call: Call<AuthenticationResponse>, t: Throwable) {
        viewModel.profileData.postValue(null)
    }
}
