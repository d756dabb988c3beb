/*
 * Holds the streaming screens' state: each load method enqueues one Retrofit call through
 * apiService, and its callback writes the outcome into one MutableLiveData field that screens
 * observe. The callbacks share one rule: a 200 with a body posts that body from a new thread, a
 * 200 without a body posts nothing, and any other status or a transport failure posts null, so
 * observers must read null as failure. TokenResourceCallback adds a 401 case that writes
 * tokenError instead. Some calls use callbacks written inline here, others use the callback
 * classes in this package, which receive this view model and write its public fields. Downloaded
 * resources go through the DAOs instead: saveResource writes one row and getAllResources exposes
 * the stored rows as LiveData.
 */
package app.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import app.model2.AddProfileResponse
import app.model2.AvatarOrderingResponse
import app.model2.EditProfile
import android.content.Context
import org.koin.core.context.GlobalContext
import app.model2.CollectionDetailResponse
import app.model2.CollectionResponse
import app.model2.CollectionSpeakerResponse
import app.model2.CollectionsListModel
import app.model2.FavorisLikeDislikeResponse
import app.model2.FavorisResponse
import app.model2.GetHomePageResponse
import app.model2.ListNotificationsResponse
import app.model2.ListSurahResponse
import app.model2.LiveEventResponse
import app.model2.ProfilesTypesResponse
import app.model2.Resource
import app.model2.ResourceWatchSessionResponse
import app.model2.SetFavorisLikeDislike
import app.model2.StopVideoModel
import app.model2.StopVideoResponse
import app.model2.SuggestionResponse
import app.model2.SwitchProfileResponse
import app.model2.VideoWatchResponse
import app.model2.VimeoListResponse
import app.model2.VimeoResponse

import data.dao.ProfileOfflineDao
import data.dao.ResourceDao
import data.dao.SurahDao
import entity.ListResourceEntity as ResourceEntity

import calraro.movies.streaming.api.remote.ApiService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import kotlin.concurrent.thread

class StreamingViewModel(
    val listResourceDao: ResourceDao,
    val listSurahDao: SurahDao,
    val listProfileOfflineDao: ProfileOfflineDao,
    @JvmField val apiService: ApiService) : ViewModel() {

    /** The cached surah list under the name its callback uses. */
    val surahDao: SurahDao get() = listSurahDao

        /**
         * Copies a Resource field by field into a new ResourceEntity, tags it with the downloaded
         * file name, user and account, and inserts it through listResourceDao on the calling
         * thread. Only the first subtitle is kept: with subtitles [fr, en] the row stores the fr
         * path and language name.
         */
        fun saveResource(resource: Resource, filename: String, userId: String, accountId: String) {
            val chosenResourceEntity = ResourceEntity()
            chosenResourceEntity.id = resource.id
            chosenResourceEntity.title = resource.title
            chosenResourceEntity.summary = resource.summary
            chosenResourceEntity.media = resource.media
            chosenResourceEntity.duration = resource.duration
            chosenResourceEntity.picture = resource.picture
            chosenResourceEntity.ordering = resource.ordering
            chosenResourceEntity.collection = resource.collection
            chosenResourceEntity.enabled = resource.enabled
            chosenResourceEntity.publishedAt = resource.publishedAt
            chosenResourceEntity.timeCodeFromViewed = resource.timeCodeFromViewed
            chosenResourceEntity.videoLinkForLive = resource.videoLinkForLive
            chosenResourceEntity.startAtForLive = resource.startAtForLive
            chosenResourceEntity.webPathToLive = resource.webPathToLive
            chosenResourceEntity.portraitPicture = resource.portraitPicture

            // The subtitle list must not be null here; the !! throws before anything is inserted.
            val list = resource.resourceSubtitles!!
            if (list.isNotEmpty()){
                chosenResourceEntity.subTitle = resource.resourceSubtitles[0].completePath
                chosenResourceEntity.subTitleName = resource.resourceSubtitles[0].languageName
            } else {
                // With no subtitles, both subtitle columns are set to empty strings rather than
                // left unset.
                chosenResourceEntity.subTitle = ""
                chosenResourceEntity.subTitleName = ""
            }
            chosenResourceEntity.filename = filename
            chosenResourceEntity.userId = userId
            // The account id is stored in the profileId column.
            chosenResourceEntity.profileId = accountId

            listResourceDao.insert(chosenResourceEntity)
        }

    /**
     * Hands out the DAO's own LiveData for all rows, with no copy or filter applied.
     */
    fun getAllResources(): LiveData<List<ResourceEntity?>?> {
        return listResourceDao.all
    }

    /**
     * Filled by TokenResourceCallback through loadHomePage; also exposed as resource.
     */
    val resourceLiveData: MutableLiveData<GetHomePageResponse> = MutableLiveData()
    /**
     * Receives the text "Invalid Token" when the home page call answers 401.
     */
    val tokenError: MutableLiveData<String?> = MutableLiveData()
    val viewedResources: MutableLiveData<List<CollectionDetailResponse?>?> = MutableLiveData()
    val videoWatch: MutableLiveData<VideoWatchResponse> = MutableLiveData()
    val stopVideoResult: MutableLiveData<StopVideoResponse> = MutableLiveData()
    val favoriteResult: MutableLiveData<FavorisLikeDislikeResponse> = MutableLiveData()
    val favoriteRemoveResult: MutableLiveData<FavorisLikeDislikeResponse> = MutableLiveData()
    val favoriteAddResult: MutableLiveData<FavorisLikeDislikeResponse> = MutableLiveData()
    /**
     * Filled by SuggestionCallback, while the suggestions field below is filled by
     * loadSuggestions.
     */
    val collectionDetail: MutableLiveData<CollectionResponse> = MutableLiveData()
    val profile: MutableLiveData<CollectionSpeakerResponse> = MutableLiveData()
    /**
     * Filled by ResourceSubtitleCallback.
     */
    val resourceSubtitles: MutableLiveData<FavorisResponse> = MutableLiveData()
    val resourceEntity: MutableLiveData<AvatarOrderingResponse?> = MutableLiveData()
    val resourceLive: MutableLiveData<Any?> = MutableLiveData()
    val resourceList: MutableLiveData<List<ProfilesTypesResponse?>?> = MutableLiveData()
    /**
     * Filled by ResourceDetailCallback.
     */
    val resourceDetail: MutableLiveData<AddProfileResponse> = MutableLiveData()
    /**
     * Filled by ThirdResourceDetailCallback, which editProfileRequest uses for the profile update
     * reply.
     */
    val secondResourceDetail: MutableLiveData<AddProfileResponse?> = MutableLiveData()
    /**
     * Filled by SecondResourceDetailCallback, and also read as mThirdResourceDetail.
     */
    val thirdResourceDetail: MutableLiveData<AddProfileResponse?> = MutableLiveData()
    val watchSession: MutableLiveData<SwitchProfileResponse> = MutableLiveData()
    val resourceWatch: MutableLiveData<ResourceWatchSessionResponse> = MutableLiveData()
    /**
     * Holds the notification list from listNotifications via VideoResourceCallback, and is also
     * read as notificationList.
     */
    val videoLiveData: MutableLiveData<ListNotificationsResponse?> = MutableLiveData()
    val newestCollections: MutableLiveData<List<CollectionsListModel?>?> = MutableLiveData()
    val suggestions: MutableLiveData<SuggestionResponse> = MutableLiveData()
    val vimeoVideo: MutableLiveData<VimeoResponse> = MutableLiveData()
    @JvmField val videoWatchResult: MutableLiveData<VimeoListResponse> = MutableLiveData()
    val resourceSaved: MutableLiveData<LiveEventResponse?> = MutableLiveData()
    val resourceSavedAlt: MutableLiveData<ListSurahResponse?> = MutableLiveData()

    fun loadVimeoVideo(token: String?, idVideo: String) {
        val call = apiService.getVimeoVideo("https://api.vimeo.com/videos/${idVideo}", token)
        call.enqueue(object : Callback<VimeoResponse> {
            override fun onResponse(call: Call<VimeoResponse>, response: Response<VimeoResponse>) {
                // A 200 with an empty body posts nothing, so vimeoVideo keeps its previous value;
                // the thread only hands the body to postValue, which delivers it on the main
                // thread.
                if (response.code() === 200) {
                    // Retrieve the response body
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // Post the result from a background thread
                        thread {
                            // Update LiveData with the response data
                            vimeoVideo.postValue(responseBody)
                        }
                    }
                } else {
                    // Every other status is reported as the same null, with no way for observers
                    // to tell the cause apart.
                    vimeoVideo.postValue(null)
                }
            }

            // Network errors and body conversion errors end here; the throwable is dropped.
            override fun onFailure(call: Call<VimeoResponse>, t: Throwable) {
                vimeoVideo.postValue(null)
            }
        })
    }

    /**
     * Asks the suggest endpoint for idProfile; results go to suggestions, not to collectionDetail,
     * which SuggestionCallback fills.
     */
    fun loadSuggestions(token: String?, idProfile: String) {
        val call = apiService.getSuggestions("https://media-service.example/api/suggest", token, idProfile)
        call.enqueue(object : Callback<SuggestionResponse> {
            override fun onResponse(
                call: Call<SuggestionResponse>,
                response: Response<SuggestionResponse?>
            ) {
                if (response.code() === 200) {
                    // Retrieve the response body
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // Post the result from a background thread
                        thread {
                            // Update LiveData with the response data
                            suggestions.postValue(responseBody)
                        }
                    }
                } else {
                    suggestions.postValue(null)
                }
            }

            override fun onFailure(call: Call<SuggestionResponse?>, t: Throwable) {
                suggestions.postValue(null)
            }
        })
    }

    /**
     * Fetches the watch session for the user and profile into resourceWatch, with the same
     * null-on-failure rule.
     */
    fun loadResourceWatch(token: String?, idUser: String, idProfile: String) {
        val call = apiService.getResourceWatchSession("https://media-service.example/api/resourceWatch", token, idUser, idProfile)
        call.enqueue(object : Callback<ResourceWatchSessionResponse> {
            override fun onResponse(
                call: Call<ResourceWatchSessionResponse?>,
                response: Response<ResourceWatchSessionResponse?>
            ) {
                if (response.code() === 200) {
                    // Retrieve the response body
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // Post the result from a background thread
                        thread {
                            // Update LiveData with the response data
                            resourceWatch.postValue(responseBody)
                        }
                    }
                } else {
                    resourceWatch.postValue(null)
                }
            }

            override fun onFailure(call: Call<ResourceWatchSessionResponse?>, t: Throwable) {
                resourceWatch.postValue(null)
            }
        })
    }

    /**
     * Loads the latest collections for the profile into newestCollections; an empty list from a
     * 200 is posted as is, unlike a missing body, which posts nothing.
     */
    fun loadNewestCollections(token: String?, idProfile: String) {
        val call = apiService.getNewest("https://media-service.example/api/quickAccessToLatestCollections", token, idProfile)
        call.enqueue(object : Callback<List<CollectionsListModel>> {
            override fun onResponse(
                call: Call<List<CollectionsListModel>?>,
                response: Response<List<CollectionsListModel>?>
            ) {
                if (response.code() === 200) {
                    // Retrieve the response body
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // Post the result from a background thread
                        thread {
                            // Update LiveData with the response data
                            newestCollections.postValue(responseBody)
                        }
                    }
                } else {
                    newestCollections.postValue(null)
                }
            }

            override fun onFailure(call: Call<List<CollectionsListModel>?>, t: Throwable) {
                newestCollections.postValue(null)
            }
        })
    }

    /**
     * Resources already viewed in the collection go to viewedResources; the URL ends in a slash
     * while the profile and collection ids are passed to the service as separate arguments.
     */
    fun loadCollectionDetail(token: String?, idProfile: String, idCollection: String) {
        val call = apiService.getCollectionDetail("https://media-service.example/api/resourcesViewedInCollection/", token, idProfile, idCollection)
        call.enqueue(object : Callback<List<CollectionDetailResponse>?> {
            override fun onResponse(
                call: Call<List<CollectionDetailResponse>?>,
                response: Response<List<CollectionDetailResponse>?>
            ) {
                if (response.code() === 200) {
                    // Retrieve the response body
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // Post the result from a background thread
                        thread {
                            // Update LiveData with the response data
                            viewedResources.postValue(responseBody)
                        }
                    }
                } else {
                    viewedResources.postValue(null)

                }
            }

            override fun onFailure(call: Call<List<CollectionDetailResponse>?>, t: Throwable) {
                viewedResources.postValue(null)
            }
        })
    }



    /**
     * Records a watch of the collection by the profile; results reach videoWatch, also read as
     * _videoWatch, and startWatchSession routes here too.
     */
    fun loadVideoWatch(token: String?, idProfile: String, idCollection: String) {
        val call = apiService.getVideoWatch("https://media-service.example/api/collectionWatch", token, idProfile, idCollection)
        call.enqueue(object : Callback<VideoWatchResponse> {
            override fun onResponse(call: Call<VideoWatchResponse?>, response: Response<VideoWatchResponse?>) {
                if (response.code() === 200) {
                    // Retrieve the response body
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // Post the result from a background thread
                        thread {
                            // Update LiveData with the response data
                            videoWatch.postValue(responseBody)
                        }
                    }
                } else {
                    videoWatch.postValue(null)

                }
            }

            override fun onFailure(call: Call<VideoWatchResponse?>, t: Throwable) {
                videoWatch.postValue(null)
            }
        })
    }



    /**
     * Sends the stop model, which may be null, to the resourceVieweds endpoint; stopVideoResult
     * gets the reply or null.
     */
    fun stopVideo(token: String?, model: StopVideoModel?) {
        val call = apiService.stopVideo("https://media-service.example/api/resourceVieweds", token, model)
        call.enqueue(object : Callback<StopVideoResponse> {
            override fun onResponse(call: Call<StopVideoResponse>, response: Response<StopVideoResponse>) {
                if (response.code() === 200) {
                    // Retrieve the response body
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // Post the result from a background thread
                        thread {
                            // Update LiveData with the response data
                            stopVideoResult.postValue(responseBody)
                        }
                    }
                } else {
                    stopVideoResult.postValue(null)
                }
            }

            override fun onFailure(call: Call<StopVideoResponse>, t: Throwable) {
                stopVideoResult.postValue(null)
            }
        })
    }

   

    /**
     * Toggles a favourite through setUnsetFavorite; only favoriteResult is written, and
     * favoriteRemoveResult and favoriteAddResult receive nothing from this method.
     */
    fun setFavorite(token: String?, favoris: SetFavorisLikeDislike?) {
        val call = apiService.setFavoris("https://media-service.example/api/setUnsetFavorite", token, favoris)
        call.enqueue(object : Callback<FavorisLikeDislikeResponse?> {
            override fun onResponse(
                call: Call<FavorisLikeDislikeResponse?>,
                response: Response<FavorisLikeDislikeResponse?>
            ) {
                if (response.code() === 200) {
                    // Retrieve the response body
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // Post the result from a background thread
                        thread {
                            // Update LiveData with the response data
                            favoriteResult.postValue(responseBody)
                        }
                    }
                } else {
                    favoriteResult.postValue(null)

                }
            }

            override fun onFailure(call: Call<FavorisLikeDislikeResponse?>, t: Throwable) {
                favoriteResult.postValue(null)
            }
        })
    }

    



    /** The same service, DAOs and results under the names some screens and listeners use. */
    val api: ApiService get() = apiService
    /**
     * Each alias is a getter that returns the same object, so observing resource or
     * resourceLiveData sees the same posts; there is no separate storage behind any alias.
     */
    val repository: ResourceDao get() = listResourceDao
    val resourceDao: ResourceDao get() = listResourceDao
    val profileDao: ProfileOfflineDao get() = listProfileOfflineDao
    val profileOfflineDao: ProfileOfflineDao get() = listProfileOfflineDao
    val resource: MutableLiveData<GetHomePageResponse> get() = resourceLiveData
    val _videoWatch: MutableLiveData<VideoWatchResponse> get() = videoWatch
    val notificationList: MutableLiveData<ListNotificationsResponse?> get() = videoLiveData
    val liveEventResponse: MutableLiveData<LiveEventResponse?> get() = resourceSaved
    val mThirdResourceDetail: MutableLiveData<AddProfileResponse?> get() = thirdResourceDetail
    val profileTypes: MutableLiveData<List<ProfilesTypesResponse?>?> get() = resourceList
    val profileTypesLiveData: MutableLiveData<List<ProfilesTypesResponse?>?> get() = resourceList

    /** The home page of the profile; a 401 reports the token to tokenError. */
    fun loadHomePage(url: String, token: String?, idUser: String, firebaseId: String) {
        // TokenResourceCallback fills resourceLiveData on 200; on 401 it posts to tokenError and
        // leaves resourceLiveData unchanged; any other status or a failure posts null to
        // resourceLiveData.
        apiService.getHomePage(url, token, idUser, firebaseId).enqueue(TokenResourceCallback(this))
    }

    /** The notifications, for the new-notification spot of the home page. */
    fun listNotifications(token: String?) {
        // VideoResourceCallback writes the list into videoLiveData, which screens read as
        // notificationList.
        apiService.listNotifications("https://media.example/api/notificationRender", token).enqueue(VideoResourceCallback(this))
    }

    /** Refreshes the cached surah list. */
    fun getListSurah() {
        // The cast only changes the static type for SurahListCallback; it is unchecked because
        // generic arguments are erased at runtime, so nothing verifies the body type here.
        @Suppress("UNCHECKED_CAST")
        (apiService.getListSurah("http://api.alquran.cloud/v1/surah") as Call<ListSurahResponse?>).enqueue(SurahListCallback(this))
    }

    /** The profile types, for resourceList. */
    fun getProfilesTypes(url: String, token: String?) {
        // Cast the same way, so RawListCallback receives an untyped body.
        @Suppress("UNCHECKED_CAST")
        (apiService.getProfilesTypes(url, token) as Call<Any?>).enqueue(RawListCallback(this))
    }

    /**
     * Fixed-URL form of getProfilesTypes.
     */
    fun getProfilesTypesRequest(token: String?) = getProfilesTypes("https://streaming.example/api/profile_types", token)

    /** Renames a profile, changes its type and avatar, for the account of the stored token. */
    fun editProfileRequest(name: String, avatar: String, selectedIndex: Int, profileTypeId: Int, profileId: Int) {
        // Needs Koin started with an Android Context registered; the token and user id come from
        // the private preferences file, not from the caller, and the user id is 0 when it is
        // unset.
        val preferences = GlobalContext.get().get<Context>().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
        // profileId goes into the path (7 gives .../updateProfile/7), the user id and type id are
        // sent as strings, and ThirdResourceDetailCallback posts the reply to
        // secondResourceDetail.
        apiService.editProfile("https://streaming-api.example/api/updateProfile/$profileId", preferences.getString("user_token", ""),
            EditProfile(preferences.getInt("user_id", 0).toString(), profileTypeId.toString(), name, avatar)
        ).enqueue(ThirdResourceDetailCallback(this))
    }

    /** Starts counting a watch session on the collection, for videoWatch. */
    fun startWatchSession(token: String?, idProfile: Int, idCollection: String) = loadVideoWatch(token, idProfile.toString(), idCollection)
}
