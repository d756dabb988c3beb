package app.surah.remote

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.AuthenticationResponse
import app.model2.EnableNotificationsResponse
import app.model2.GetUsersResponse
import app.model2.LegalInfosResponse
import app.model2.RegisterResponse
import app.model2.ResetPasswordResponse
import app.model2.ResetSessionResponse
import app.model2.ResourceWatchSessionResponse
import app.model2.UserAccountDetails
import calraro.movies.streaming.api.remote.ApiService

/**
 * The account's view model: log in, register, the profiles of the account, legal texts, notifications,
 * log out and the session counter. Like the others, one LiveData per request; its callback posts the body
 * on success and null on failure.
 */
class ProfileViewModel(@JvmField val apiService: ApiService) : ViewModel() {

    /** The same service under the name some screens use. */
    val api: ApiService get() = apiService

    val profileData = MutableLiveData<AuthenticationResponse>()
    val profileTypesData = MutableLiveData<String?>()
    val messageData = MutableLiveData<ResetPasswordResponse>()
    val usersLiveData = MutableLiveData<GetUsersResponse>()
    val notificationsLiveData = MutableLiveData<EnableNotificationsResponse>()
    @JvmField val legalInfos = MutableLiveData<LegalInfosResponse>()
    val logoutResponse = MutableLiveData<ResourceWatchSessionResponse>()
    val sessionResult = MutableLiveData<ResetSessionResponse>()
    val subscriptionResponse = MutableLiveData<RegisterResponse>()
    val resultLiveData = MutableLiveData<UserAccountDetails>()
    /** The account's profiles and devices from the same user-details answer, for the profile grid. */
    val usersDetails = MutableLiveData<app.model2.GetUsersDetailsResponse>()

    /** The account holder's name, postal code and email, for resultLiveData. */
    fun getlistDetails(token: String, userId: String) {
        apiService.getUserAccountDetails("https://backend.example/api/userDetails", token, userId).enqueue(LiveDataCallback(resultLiveData))
        apiService.getUsersDetails("https://backend.example/api/userDetails", token, userId).enqueue(LiveDataCallback(usersDetails))
    }
}
