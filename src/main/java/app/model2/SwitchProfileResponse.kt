/*
 * Gson-parsed reply to a profile switch: a status flag, profile types before and after, and the
 * menu name and logo to show.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class SwitchProfileResponse(
    @SerializedName("status")
    val status: Boolean,

    @SerializedName("profileTypeBeforeSwitch")
    val profileTypeBeforeSwitch: String,

    @SerializedName("profileTypeAfterSwitch")
    val profileTypeAfterSwitch: String,

    @SerializedName("nameToDisplayInSwitchProfileMenu")
    val nameToDisplayInSwitchProfileMenu: String,

    @SerializedName("logoToDisplay")
    val logoToDisplay: String
)
