/*
 * Gson model of two visibility switches, for like/unlike and profile switching.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class PreferencesParameters(
    @SerializedName("isLikeUnLikeVisible")
    val isLikeUnLikeVisible: Boolean,
    @SerializedName("isSwitchProfileVisible")
    val isSwitchProfileVisible: Boolean
)
