/*
 * Declares the app's HTTP requests as a Retrofit interface. Each method only builds a Call:
 * nothing is sent until the caller runs enqueue or execute on it, and a Call runs once. Because
 * every method takes an @Url, the full address given replaces any base URL, and each @Query value
 * is appended under the name in its annotation; for example, getNewest(url, token, "7") requests
 * url?idProfile=7. Retrofit leaves out a header whose value is null, so a null token sends no
 * Authorization header.
 */
package calraro.movies.streaming.api.remote

import app.model2.*
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every call of the app's backend, Vimeo, the Quran API and the prayer-time API. Each takes the absolute URL
 * first; the token, where there is one, goes in the Authorization header as stored ("Bearer ...").
 */
interface ApiService {

    /**
     * The video is named by the URL alone; only the header is added to it.
     */
    @GET
    fun getVimeoVideo(@Url url: String, @Header("Authorization") token: String?): Call<VimeoResponse>

    @GET
    fun getSuggestions(@Url url: String, @Header("Authorization") token: String?, @Query("idProfile") idProfile: String): Call<SuggestionResponse>

    /**
     * The queries follow the parameter order, giving url?idUser=…&idProfile=….
     */
    @GET
    fun getResourceWatchSession(@Url url: String, @Header("Authorization") token: String?, @Query("idUser") idUser: String, @Query("idProfile") idProfile: String): Call<ResourceWatchSessionResponse>

    /**
     * The reply is read as a bare JSON array, not as a wrapper object.
     */
    @GET
    fun getNewest(@Url url: String, @Header("Authorization") token: String?, @Query("idProfile") idProfile: String): Call<List<CollectionsListModel>>

    @GET
    fun getCollectionDetail(@Url url: String, @Header("Authorization") token: String?, @Query("idProfile") idProfile: String, @Query("idCollection") idCollection: String): Call<List<CollectionDetailResponse>>

    @GET
    fun getVideoWatch(@Url url: String, @Header("Authorization") token: String?, @Query("idProfile") idProfile: String, @Query("idCollection") idCollection: String): Call<VideoWatchResponse>

    /**
     * The model is serialized as the request body by the converter the Retrofit instance was built
     * with.
     */
    @POST
    fun stopVideo(@Url url: String, @Header("Authorization") token: String?, @Body model: StopVideoModel?): Call<StopVideoResponse>

    @POST
    fun setFavoris(@Url url: String, @Header("Authorization") token: String?, @Body favoris: SetFavorisLikeDislike?): Call<FavorisLikeDislikeResponse>

    @POST
    fun setLike(@Url url: String, @Header("Authorization") token: String?, @Body like: SetFavorisLikeDislike?): Call<FavorisLikeDislikeResponse>

    @POST
    fun setDislike(@Url url: String, @Header("Authorization") token: String?, @Body dislike: SetFavorisLikeDislike?): Call<FavorisLikeDislikeResponse>

    @GET
    fun getFavoris(@Url url: String, @Header("Authorization") token: String?, @Query("idProfile") idProfile: String): Call<FavorisResponse>

    @GET
    fun getCatalogue(@Url url: String, @Header("Authorization") token: String?, @Query("idProfile") idProfile: String): Call<CollectionResponse>

    /**
     * These queries go out as userId and speakerId, not idProfile like the other catalogue calls.
     */
    @GET
    fun getSpeakerCatalogue(@Url url: String, @Header("Authorization") token: String?, @Query("userId") userId: String, @Query("speakerId") speakerId: String): Call<CollectionSpeakerResponse>

    @GET
    fun listNotifications(@Url url: String, @Header("Authorization") token: String?): Call<ListNotificationsResponse>

    @GET
    fun getLiveEvent(@Url url: String, @Header("Authorization") token: String?): Call<LiveEventResponse>

    /**
     * uris is a single query value, so a caller with several URIs joins them into one string
     * before the call.
     */
    @GET
    fun getVimeoVideoList(@Url url: String, @Header("Authorization") token: String?, @Query("uris") uris: String): Call<VimeoListResponse>

    @GET
    fun getProfilesAvatarOrdering(@Url url: String, @Header("Authorization") token: String?): Call<AvatarOrderingResponse>

    @POST
    fun switchProfile(@Url url: String, @Header("Authorization") token: String?, @Body switchProfile: SwitchProfile): Call<SwitchProfileResponse>

    @POST
    fun editProfile(@Url url: String, @Header("Authorization") token: String?, @Body editProfile: EditProfile): Call<AddProfileResponse>

    /**
     * A POST with no body: the profile to delete is identified by the URL and the token alone.
     */
    @POST
    fun deleteProfile(@Url url: String, @Header("Authorization") token: String?): Call<AddProfileResponse>

    /**
     * This POST carries userId in the query string, not in a body.
     */
    @POST
    fun resetSession(@Url url: String, @Header("Authorization") token: String?, @Query("userId") userId: String): Call<ResetSessionResponse>

    @POST
    fun enableNotifications(@Url url: String, @Header("Authorization") token: String?, @Body enableNotifications: EnableNotifications): Call<EnableNotificationsResponse>

    @POST
    fun logout(@Url url: String, @Header("Authorization") token: String?, @Body userInfoLogout: UserInfoLogout): Call<ResourceWatchSessionResponse>

    @GET
    fun getUsers(@Url url: String, @Header("Authorization") token: String?): Call<GetUsersResponse>

    @GET
    fun getLegalInfos(@Url url: String, @Header("Authorization") token: String?): Call<LegalInfosResponse>

    /**
     * Has no token parameter, so no Authorization header is sent.
     */
    @GET
    fun resetPasswordLink(@Url url: String): Call<ResetPasswordResponse>

    /**
     * The Kotlin parameter names differ from the wire names: idUser goes out as idProfile and
     * firebaseId as deviceId, for example url?idProfile=12&deviceId=abc.
     */
    @GET
    fun getHomePage(@Url url: String, @Header("Authorization") token: String?, @Query("idProfile") idUser: String, @Query("deviceId") firebaseId: String): Call<GetHomePageResponse>

    @GET
    fun getProfilesTypes(@Url url: String, @Header("Authorization") token: String?): Call<List<ProfilesTypesResponse>>

    @GET
    fun getUsersDetails(@Url url: String, @Header("Authorization") token: String?, @Query("userId") userId: String): Call<GetUsersDetailsResponse>

    @GET
    fun getUserAccountDetails(@Url url: String, @Header("Authorization") token: String?, @Query("userId") userId: String): Call<UserAccountDetails>

    /**
     * Sends no Authorization header; the body alone identifies the user.
     */
    @POST
    fun login(@Url url: String, @Body userInfoLogin: UserInfoLogin): Call<AuthenticationResponse>

    @POST
    fun register(@Url url: String, @Body userInfoRegister: UserInfoRegister): Call<RegisterResponse>

    @POST
    fun addProfile(@Url url: String, @Header("Authorization") token: String?, @Body addProfile: AddProfile): Call<AddProfileResponse>

    /**
     * Like the Quran calls below, this takes only the address, with no header or query.
     */
    @GET
    fun getWalkthrough(@Url url: String): Call<WalkthroughResponse>

    @GET
    fun getVersionControl(@Url url: String): Call<VersionControlResponse>

    @GET
    fun getListSurah(@Url url: String): Call<ListSurahResponse>

    @GET
    fun getSurahDetail(@Url url: String): Call<SurahDetailResponse>

    @GET
    fun getSurahDetailTranslate(@Url url: String): Call<SurahDetailResponse2>

    /**
     * ville is sent as the city query, for example url?city=Paris.
     */
    @GET
    fun getPrieresTime(@Url url: String, @Query("city") ville: String): Call<PrayersResponse>
}
