/*
 * Gson reads the home page reply into one object holding collection lists, viewed entries and
 * profile, user, app, live and fresh-story blocks.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class GetHomePageResponse(
    @SerializedName("collectionList")
    val collectionsList: List<HeaderModel>,

    @SerializedName("collectionInfos")
    val collectionsInfos: List<CollectionInfos>,

    @SerializedName("collectionViewedsInfos")
    val collectionViewedsInfos: List<CollectionViewedInfos>,


    @SerializedName("profileTypeInfos")
    val profileTypeInfos: ProfileTypeInfo,

    @SerializedName("usersInfos")
    val usersInfos: UserInfosHomePage,

    @SerializedName("appInfos")
    val appInfos: AppInfosHomePage,

    @SerializedName("liveInfos")
    val liveInfos: LiveInfosHomePage,

    @SerializedName("freshStories")
    val freshStories: FreshStoriesHomePage
)
