/*
 * Gson model of whether profile switching shows, and the name displayed in the profile switcher.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ProfileTypeInfo(
    @SerializedName("isSwitchProfileVisible")
    val isSwitchProfileVisible: Boolean,
    @SerializedName("nameToDisplayInSwitchProfile")
    val nameToDisplayInSwitchProfile: String?
)
