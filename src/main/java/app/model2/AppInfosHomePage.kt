/*
 * Gson model grouping three home-page settings objects, each read from a JSON key of the same
 * name.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class AppInfosHomePage(
    @SerializedName("appRatingProcess")
    val appRatingProcess: AppRatingProcess,
    @SerializedName("appAreYouStillThereProcess")
    val appAreYouStillThereProcess: AppAreYouStillThereProcess,
    @SerializedName("appSwitchVideoToAudioProcess")
    val appSwitchVideoToAudioProcess: AppSwitchVideoToAudioProcess
)
